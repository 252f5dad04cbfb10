/*
 * Keeps DbTrackingServiceConnection rows in Room. Inserts overwrite matching keys, and reads come
 * back as a Maybe.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbTrackingServiceConnection

import io.reactivex.Maybe

@Dao
interface DbTrackingServiceConnectionDao {

    @Query("SELECT * FROM DbTrackingServiceConnection")
    fun loadAll(): Maybe<List<DbTrackingServiceConnection>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(trackingServicesConnections: List<DbTrackingServiceConnection>)

    /**
     * With no rows stored, MAX is NULL and the Maybe completes empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbTrackingServiceConnection")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Keeps every row not flagged isDeleted = 1, while clear removes all rows.
     */
    @Query("DELETE FROM DbTrackingServiceConnection WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbTrackingServiceConnection")
    fun clear()
}
