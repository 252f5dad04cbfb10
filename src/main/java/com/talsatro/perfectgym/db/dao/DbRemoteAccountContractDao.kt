/*
 * Keeps DbRemoteAccountContract rows in Room and reads them, filtered by status, as
 * RemoteAccountContract.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbRemoteAccountContract
import com.talsatro.perfectgym.data.RemoteAccountContract

import io.reactivex.Maybe

@Dao
interface DbRemoteAccountContractDao {

    /**
     * Room expands statuses into one placeholder per element. A row's status must equal one of
     * them exactly, so an empty list matches no row and returns an empty list.
     */
    @Query("SELECT * FROM DbRemoteAccountContract WHERE status IN (:statuses)")
    fun loadByStatuses(statuses: List<String>): Maybe<List<RemoteAccountContract>>

    @Query("SELECT * FROM DbRemoteAccountContract")
    fun loadAll(): Maybe<List<DbRemoteAccountContract>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(remoteAccountContracts: List<DbRemoteAccountContract>)

    /**
     * Taken over the whole table. On an empty table the Maybe completes without a value.
     */
    @Query("SELECT MAX(timestamp) FROM DbRemoteAccountContract")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbRemoteAccountContract WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbRemoteAccountContract")
    fun clear()
}
