/*
 * Room DAO for trainer–club link rows: upsert by replacement, deletion of every row or only the
 * isDeleted ones, and reads by club or in full.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbTrainerClub

import io.reactivex.Maybe

@Dao
interface DbTrainerClubDao {
    @Insert(onConflict = REPLACE)
    fun insertAll(trainersClubs: List<DbTrainerClub>)

    @Query("DELETE FROM DbTrainerClub")
    fun clear()

    @Query("DELETE FROM DbTrainerClub WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("SELECT * FROM DbTrainerClub WHERE clubId = :clubId")
    fun load(clubId: Long): Maybe<List<DbTrainerClub>>

    @Query("SELECT * FROM DbTrainerClub")
    fun loadAll(): Maybe<List<DbTrainerClub>>

    /**
     * The maximum is taken per companyId, not per club; SQL MAX gives NULL when that company has
     * no rows.
     */
    @Query("SELECT MAX(timestamp) FROM DbTrainerClub WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>
}
