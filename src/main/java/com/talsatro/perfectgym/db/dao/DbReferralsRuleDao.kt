package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbReferralsRule

import io.reactivex.Maybe

@Dao
interface DbReferralsRuleDao {

    /**
     * LIMIT 1 without ORDER BY returns one arbitrary rule row. An empty table completes with no
     * value.
     */
    @Query("SELECT * FROM referrals_rule LIMIT 1")
    fun load(): Maybe<DbReferralsRule>

    @Query("SELECT * FROM referrals_rule")
    fun loadAll(): Maybe<List<DbReferralsRule>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(referralsRules: List<DbReferralsRule>)

    /**
     * The newest timestamp, NULL when empty.
     */
    @Query("SELECT MAX(timestamp) FROM referrals_rule")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Purges only rows flagged isDeleted = 1.
     */
    @Query("DELETE FROM referrals_rule WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM referrals_rule")
    fun clear()
}
