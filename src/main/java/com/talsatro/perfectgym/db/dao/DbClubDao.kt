/*
 * Caches clubs with REPLACE upserts, a timestamp high-water mark and soft-delete cleanup.
 * loadOnMap keeps visible clubs, and load fetches one club by id.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClub
import io.reactivex.Maybe

@Dao
interface DbClubDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(clubs: List<DbClub>)

    @Query("SELECT * FROM DbClub")
    fun loadAll(): Maybe<List<DbClub>>

    /**
     * Only clubs whose isHidden is 0. Soft-deleted rows are not excluded.
     */
    @Query("SELECT * FROM DbClub WHERE isHidden = 0")
    fun loadOnMap(): Maybe<List<DbClub>>

    /**
     * Looks up a club by id with no isDeleted or isHidden check. An unknown id completes the Maybe
     * empty.
     */
    @Query("SELECT * FROM DbClub WHERE id = :clubId")
    fun load(clubId: Long): Maybe<DbClub>

    @Query("SELECT MAX(timestamp) FROM DbClub")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbClub WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM DbClub")
    fun clear()
}
