/*
 * Keeps DbReferralsPrize rows in Room, read either in id order or as stored.
 */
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
     * Ordered by id for display. loadAll is unordered.
     */
    @Query("SELECT * FROM DbReferralsPrize ORDER BY id")
    fun loadPrizes(): Maybe<List<DbReferralsPrize>>

    @Query("SELECT * FROM DbReferralsPrize")
    fun loadAll(): Maybe<List<DbReferralsPrize>>

    /**
     * Prizes sharing a primary key with stored ones replace them rather than being added twice.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(referralsPrizes: List<DbReferralsPrize>)

    @Query("SELECT MAX(timestamp) FROM DbReferralsPrize")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Only rows flagged isDeleted = 1 are removed. loadPrizes returns flagged rows until then.
     */
    @Query("DELETE FROM DbReferralsPrize WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbReferralsPrize")
    fun clear()
}
