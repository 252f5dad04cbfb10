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
     * The LEFT JOIN keeps referrals with no bonus total. Their bonus_amount becomes -1 and their
     * currency is null. The newest referrals come first.
     */
    @Query(
        "SELECT *, " +
            "COALESCE(t.numericValue, -1) as bonus_amount, " +
            "t.currency as bonus_currency " +
            "FROM referrals r " +
            "LEFT JOIN totals t ON r.bonusTotalId = t.totalId " +
            "ORDER BY r.createdAt DESC"
    )
    fun loadReferrals(): Maybe<List<Referral>>

    @Query("SELECT * FROM referrals")
    fun loadAll(): Maybe<List<DbReferral>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(referrals: List<DbReferral>)

    /**
     * The newest timestamp, NULL when there are no referrals.
     */
    @Query("SELECT MAX(timestamp) FROM referrals")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Removes only rows flagged isDeleted = 1.
     */
    @Query("DELETE FROM referrals WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM referrals")
    fun clear()
}
