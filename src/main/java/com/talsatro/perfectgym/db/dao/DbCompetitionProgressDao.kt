/*
 * Gives Room access to DbCompetitionProgress rows, with replace-on-conflict writes and reads
 * wrapped in a Maybe.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbCompetitionProgress

import io.reactivex.Maybe

@Dao
interface DbCompetitionProgressDao {

    @Query("SELECT * FROM DbCompetitionProgress")
    fun loadAll(): Maybe<List<DbCompetitionProgress>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(competitionsProgresses: List<DbCompetitionProgress>)

    /**
     * Covers every row. With none stored, MAX is NULL and the Maybe completes empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbCompetitionProgress")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbCompetitionProgress WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbCompetitionProgress")
    fun clear()
}
