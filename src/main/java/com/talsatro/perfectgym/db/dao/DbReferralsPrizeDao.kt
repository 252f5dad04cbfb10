package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbReferralsPrize

import io.reactivex.Maybe

@Dao
interface DbReferralsPrizeDao {

    /**
     * Ordered by position for display. loadAll is unordered.
     */
    @Query("SELECT * FROM referrals_prizes ORDER BY position")
    fun loadPrizes(): Maybe<List<DbReferralsPrize>>

    @Query("SELECT * FROM referrals_prizes")
    fun loadAll(): Maybe<List<DbReferralsPrize>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(referralsPrizes: List<DbReferralsPrize>)

    /**
     * The newest timestamp, NULL on an empty table.
     */
    @Query("SELECT MAX(timestamp) FROM referrals_prizes")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Deletes only soft-deleted prizes.
     */
    @Query("DELETE FROM referrals_prizes WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM referrals_prizes")
    fun clear()
}
