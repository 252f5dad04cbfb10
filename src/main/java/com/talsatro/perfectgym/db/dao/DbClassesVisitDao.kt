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
     * Visits with no rating and isPast 0. Only 0 passes; NULL isPast is excluded.
     */
    @Query("SELECT * FROM DbClassesVisit " +
                   "WHERE rating IS NULL " +
                   "AND isPast = 0")
    fun loadUnratedClassesVisits(): Maybe<List<DbClassesVisit>>

    @Query("SELECT * FROM DbClassesVisit")
    fun loadAll(): Maybe<List<DbClassesVisit>>

    @Query("SELECT MAX(lastModified) FROM DbClassesVisit")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbClassesVisit")
    fun clear()
}
