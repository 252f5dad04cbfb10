/*
 * Room DAO that upserts, clears and reads tracking services, either as raw DbTrackingService rows
 * or as TrackingService projections. The projections share one select whose connectionId subquery
 * reads DbTrackingServiceConnection; they differ only in WHERE, which picks services by id,
 * through the competition or challenge link table, or by having any connection row.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbTrackingService
import com.talsatro.perfectgym.data.TrackingService

import io.reactivex.Maybe

@Dao
interface DbTrackingServiceDao {

    /**
     * A row whose primary key already exists is replaced, not rejected.
     */
    @Insert(onConflict = REPLACE)
    fun insertAll(trackingServices: List<DbTrackingService>)

    /**
     * Deletes every tracking service row.
     */
    @Query("DELETE FROM DbTrackingService")
    fun clear()

    @Query("DELETE FROM DbTrackingService WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("SELECT * FROM DbTrackingService")
    fun loadAll(): Maybe<List<DbTrackingService>>

    /**
     * connectionId is the highest id among this service's connection rows with isConnected = 1,
     * and NULL when there are none; with connected rows 3 and 7 it is 7.
     */
    @Query("SELECT id, logoUrl, authMethod, authUrl, (SELECT MAX(c.id) FROM DbTrackingServiceConnection c WHERE c.trackingServiceId = DbTrackingService.id AND c.isConnected = 1) AS connectionId FROM DbTrackingService")
    fun loadTrackingServices(): Maybe<List<TrackingService>>

    @Query("SELECT id, logoUrl, authMethod, authUrl, (SELECT MAX(c.id) FROM DbTrackingServiceConnection c WHERE c.trackingServiceId = DbTrackingService.id AND c.isConnected = 1) AS connectionId FROM DbTrackingService WHERE id = :trackingServiceId")
    fun loadTrackingService(trackingServiceId: Long): Maybe<TrackingService>

    @Query("SELECT id, logoUrl, authMethod, authUrl, (SELECT MAX(c.id) FROM DbTrackingServiceConnection c WHERE c.trackingServiceId = DbTrackingService.id AND c.isConnected = 1) AS connectionId FROM DbTrackingService WHERE id IN (SELECT trackingServiceId FROM DbCompetitionTrackingService WHERE competitionId = :competitionId)")
    fun loadCompetitionTrackingServices(competitionId: Long): Maybe<List<TrackingService>>

    @Query("SELECT id, logoUrl, authMethod, authUrl, (SELECT MAX(c.id) FROM DbTrackingServiceConnection c WHERE c.trackingServiceId = DbTrackingService.id AND c.isConnected = 1) AS connectionId FROM DbTrackingService WHERE id IN (SELECT trackingServiceId FROM DbChallengeTrackingService WHERE challengeId = :challengeId)")
    fun loadChallengeTrackingServices(challengeId: Long): Maybe<List<TrackingService>>

    /**
     * A service qualifies if any connection row names it, whatever that row's isConnected value,
     * so a service whose only connection is row 5 with isConnected = 0 is returned with a NULL
     * connectionId.
     */
    @Query("SELECT id, logoUrl, authMethod, authUrl, (SELECT MAX(c.id) FROM DbTrackingServiceConnection c WHERE c.trackingServiceId = DbTrackingService.id AND c.isConnected = 1) AS connectionId FROM DbTrackingService WHERE id IN (SELECT trackingServiceId FROM DbTrackingServiceConnection)")
    fun loadConnectedTrackingServices(): Maybe<List<TrackingService>>

    /**
     * The maximum is taken over the whole table, not per company; SQL MAX yields NULL when the
     * table is empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbTrackingService")
    fun loadMaxTimestamp(): Maybe<Long>
}
