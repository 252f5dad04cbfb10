/*
 * Holds per-activity tracking switches and reads them back as ActivityConfiguration views. Each
 * configuration is joined to its tracking-service activity and to that activity's service. The
 * join queries add no isDeleted filter, so rows flagged deleted still appear until clearDeleted
 * runs.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.ActivityConfiguration
import com.talsatro.perfectgym.data.DbActivityConfiguration
import io.reactivex.Maybe

@Dao
interface DbActivityConfigurationDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(activityConfigurations: List<DbActivityConfiguration>)

    @Query("SELECT * FROM DbActivityConfiguration")
    fun loadAll(): Maybe<List<DbActivityConfiguration>>

    /**
     * The inner joins drop any configuration whose trackingServiceActivityId, or that activity's
     * trackingServiceId, has no matching row. The aliases trackingServiceId and turnOn must match
     * ActivityConfiguration's field names for Room to map them.
     */
    @Query("SELECT DbActivityConfiguration.id, DbTrackingService.id AS trackingServiceId, DbTrackingServiceActivity.activityType, DbActivityConfiguration.isTurnedOn AS turnOn FROM DbActivityConfiguration " +
                   "INNER JOIN DbTrackingServiceActivity ON DbActivityConfiguration.trackingServiceActivityId = DbTrackingServiceActivity.id " +
                   "INNER JOIN DbTrackingService ON DbTrackingServiceActivity.trackingServiceId = DbTrackingService.id")
    fun loadActivitiesConfigurations(): Maybe<List<ActivityConfiguration>>

    @Query("SELECT DbActivityConfiguration.id, DbTrackingService.id AS trackingServiceId, DbTrackingServiceActivity.activityType, DbActivityConfiguration.isTurnedOn AS turnOn FROM DbActivityConfiguration " +
                   "INNER JOIN DbTrackingServiceActivity ON DbActivityConfiguration.trackingServiceActivityId = DbTrackingServiceActivity.id " +
                   "INNER JOIN DbTrackingService ON DbTrackingServiceActivity.trackingServiceId = DbTrackingService.id " +
                   "WHERE DbTrackingService.id = :trackingServiceId")
    /**
     * Uses the same joins, limited to one tracking service. An unknown id gives no rows.
     */
    fun loadActivitiesConfigurations(trackingServiceId: Long): Maybe<List<ActivityConfiguration>>

    /**
     * Highest timestamp, including soft-deleted rows. Completes empty while the table is empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbActivityConfiguration")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbActivityConfiguration WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM DbActivityConfiguration")
    fun clear()
}
