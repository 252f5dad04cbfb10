/*
 * Stores DbPerfectScoreLevel rows in Room. They are read in full as a Maybe and purged either of
 * flagged rows or entirely.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbPerfectScoreLevel

import io.reactivex.Maybe

@Dao
interface DbPerfectScoreLevelDao {

    @Query("SELECT * FROM DbPerfectScoreLevel")
    fun loadAll(): Maybe<List<DbPerfectScoreLevel>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(levels: List<DbPerfectScoreLevel>)

    /**
     * An empty table gives NULL, and the Maybe then completes without a value.
     */
    @Query("SELECT MAX(timestamp) FROM DbPerfectScoreLevel")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbPerfectScoreLevel WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbPerfectScoreLevel")
    fun clear()
}
