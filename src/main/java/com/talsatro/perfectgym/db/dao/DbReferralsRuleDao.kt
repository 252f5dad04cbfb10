/*
 * Stores DbReferralsRule rows in Room, of which load exposes one.
 */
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
     * LIMIT 1 without ORDER BY returns whichever row SQLite yields first. An empty table makes the
     * Maybe complete empty.
     */
    @Query("SELECT * FROM DbReferralsRule LIMIT 1")
    fun load(): Maybe<DbReferralsRule>

    @Query("SELECT * FROM DbReferralsRule")
    fun loadAll(): Maybe<List<DbReferralsRule>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(referralsRules: List<DbReferralsRule>)

    /**
     * With no rows, MAX is NULL and nothing is emitted.
     */
    @Query("SELECT MAX(timestamp) FROM DbReferralsRule")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbReferralsRule WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbReferralsRule")
    fun clear()
}
