/*
 * Stores DbTimelineActivity rows in Room and reads them as TimelineActivityDetails, either as a
 * filtered list or one row by id.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbTimelineActivity
import com.talsatro.perfectgym.data.TimelineActivityDetails

import io.reactivex.Maybe

@Dao
interface DbTimelineActivityDao {

    /**
     * Returns only rows whose activityType equals one of activityTypes, newest startDate first. An
     * empty list returns an empty list.
     */
    @Query("SELECT * FROM DbTimelineActivity WHERE activityType IN (:activityTypes) ORDER BY startDate DESC")
    fun loadDetails(activityTypes: List<String>): Maybe<List<TimelineActivityDetails>>

    /**
     * This overload takes an id. A missing id makes the Maybe complete without a value instead of
     * emitting.
     */
    @Query("SELECT * FROM DbTimelineActivity WHERE id=:id")
    fun loadDetails(id: Long): Maybe<TimelineActivityDetails>

    @Query("SELECT * FROM DbTimelineActivity")
    fun loadAll(): Maybe<List<DbTimelineActivity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(timelineActivities: List<DbTimelineActivity>)

    @Query("SELECT MAX(timestamp) FROM DbTimelineActivity")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbTimelineActivity WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbTimelineActivity")
    fun clear()
}
