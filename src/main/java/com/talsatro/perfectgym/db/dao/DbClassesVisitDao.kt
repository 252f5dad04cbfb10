package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassesVisit
import io.reactivex.Maybe

/**
 * Class visits.
 */
@Dao
interface DbClassesVisitDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(visits: List<DbClassesVisit>)

    /**
     * Visits with no rating in DbClassesRating and isDeleted 0.
     */
    @Query("SELECT * FROM DbClassesVisit " +
                   "WHERE (SELECT DbClassesRating.rating FROM DbClassesRating WHERE DbClassesRating.classVisitId = DbClassesVisit.id) IS NULL " +
                   "AND isDeleted = 0")
    fun loadUnratedClassesVisits(): Maybe<List<DbClassesVisit>>

    @Query("SELECT * FROM DbClassesVisit")
    fun loadAll(): Maybe<List<DbClassesVisit>>

    @Query("SELECT MAX(timestamp) FROM DbClassesVisit")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbClassesVisit")
    fun clear()
}
