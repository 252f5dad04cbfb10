package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbRemoteAccount
import com.talsatro.perfectgym.data.RemoteAccountDetails

import io.reactivex.Maybe

@Dao
interface DbRemoteAccountDao {

    /**
     * Reads the same rows as loadAll, but maps them to RemoteAccountDetails.
     */
    @Query("SELECT * FROM remote_accounts")
    fun loadAllDetails(): Maybe<List<RemoteAccountDetails>>

    @Query("SELECT * FROM remote_accounts")
    fun loadAll(): Maybe<List<DbRemoteAccount>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(accounts: List<DbRemoteAccount>)

    /**
     * The newest timestamp, NULL on an empty table.
     */
    @Query("SELECT MAX(timestamp) FROM remote_accounts")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Deletes only rows flagged isDeleted = 1.
     */
    @Query("DELETE FROM remote_accounts WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM remote_accounts")
    fun clear()
}
