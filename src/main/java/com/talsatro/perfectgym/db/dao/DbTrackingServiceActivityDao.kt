/*
 * Gives Room access to DbTrackingServiceActivity rows, with reads wrapped in a Maybe and list
 * inserts that replace rows sharing a key.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbTrackingServiceActivity

import io.reactivex.Maybe

@Dao
interface DbTrackingServiceActivityDao {

    @Query("SELECT * FROM DbTrackingServiceActivity")
    fun loadAll(): Maybe<List<DbTrackingServiceActivity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(trackingServicesActivities: List<DbTrackingServiceActivity>)

    /**
     * An empty table yields NULL, and the Maybe completes without emitting.
     */
    @Query("SELECT MAX(timestamp) FROM DbTrackingServiceActivity")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbTrackingServiceActivity WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbTrackingServiceActivity")
    fun clear()
}
