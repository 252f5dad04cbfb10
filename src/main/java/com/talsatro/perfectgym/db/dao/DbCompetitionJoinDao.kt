/*
 * Holds DbCompetitionJoin rows in Room, reading them as RxJava Maybe values and inserting them so
 * that rows sharing a key are overwritten.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbCompetitionJoin

import io.reactivex.Maybe

@Dao
interface DbCompetitionJoinDao {

    @Query("SELECT * FROM DbCompetitionJoin")
    fun loadAll(): Maybe<List<DbCompetitionJoin>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(competitionsJoins: List<DbCompetitionJoin>)

    @Query("SELECT MAX(timestamp) FROM DbCompetitionJoin")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Removes only rows with isDeleted = 1. Until then, loadAll returns them as well.
     */
    @Query("DELETE FROM DbCompetitionJoin WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbCompetitionJoin")
    fun clear()
}
