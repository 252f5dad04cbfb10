/*
 * Caches class rating rows, and DbClassesVisitDao treats any visit with a row here as rated. There
 * is no soft-delete cleanup, only REPLACE upserts, a full read, a timestamp high-water mark and a
 * full wipe.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassesRating
import io.reactivex.Maybe

@Dao
interface DbClassesRatingDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(classesRatings: List<DbClassesRating>)

    @Query("SELECT * FROM DbClassesRating")
    fun loadAll(): Maybe<List<DbClassesRating>>

    /**
     * Highest timestamp. Completes empty while the table is empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbClassesRating")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbClassesRating")
    fun clear()
}
