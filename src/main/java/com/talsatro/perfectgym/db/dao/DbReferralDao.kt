/*
 * Stores DbReferral rows in Room and reads them as Referral, newest first.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbReferral
import com.talsatro.perfectgym.data.Referral

import io.reactivex.Maybe

@Dao
interface DbReferralDao {

    /**
     * The newest referrals (highest id) come first.
     */
    @Query("SELECT * FROM DbReferral r ORDER BY r.id DESC")
    fun loadReferrals(): Maybe<List<Referral>>

    /**
     * This read is unordered and unfiltered, unlike loadReferrals. Rows flagged isDeleted appear
     * in both reads.
     */
    @Query("SELECT * FROM DbReferral")
    fun loadAll(): Maybe<List<DbReferral>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(referrals: List<DbReferral>)

    /**
     * On an empty table the maximum is NULL, so the Maybe completes empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbReferral")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbReferral WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbReferral")
    fun clear()
}
