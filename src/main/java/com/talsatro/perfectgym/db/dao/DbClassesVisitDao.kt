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
     * Visits with no row in DbClassesRating and isDeleted 0; a dismissed rating (a row without a
     * rating) counts as rated.
     */
    @Query("SELECT * FROM DbClassesVisit " +
                   "WHERE NOT EXISTS (SELECT 1 FROM DbClassesRating WHERE DbClassesRating.classVisitId = DbClassesVisit.id) " +
                   "AND isDeleted = 0")
    fun loadUnratedClassesVisits(): Maybe<List<DbClassesVisit>>

    @Query("SELECT * FROM DbClassesVisit")
    fun loadAll(): Maybe<List<DbClassesVisit>>

    @Query("SELECT MAX(timestamp) FROM DbClassesVisit")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbClassesVisit")
    fun clear()
}
