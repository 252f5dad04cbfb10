package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassesRating
import io.reactivex.Maybe

/**
 * Class ratings. This table has no soft-delete cleanup.
 */
@Dao
interface DbClassesRatingDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(classes: List<DbClassesRating>)

    @Query("SELECT * FROM DbClassesRating")
    fun loadAll(): Maybe<List<DbClassesRating>>

    /**
     * Highest lastModified. Completes empty while the table is empty.
     */
    @Query("SELECT MAX(lastModified) FROM DbClassesRating")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbClassesRating")
    fun clear()
}
