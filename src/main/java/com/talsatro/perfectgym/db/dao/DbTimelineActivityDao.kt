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
     * Only the listed types are returned, newest date first. An empty list returns nothing.
     */
    @Query("SELECT * FROM activities WHERE type IN (:activityTypes) ORDER BY date DESC")
    fun loadDetails(activityTypes: List<String>): Maybe<List<TimelineActivityDetails>>

    /**
     * Completes empty when no activity has this id.
     */
    @Query("SELECT * FROM activities WHERE id=:id")
    fun loadDetails(id: Long): Maybe<TimelineActivityDetails>

    @Query("SELECT * FROM activities")
    fun loadAll(): Maybe<List<DbTimelineActivity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(timelineActivities: List<DbTimelineActivity>)

    /**
     * The newest timestamp, NULL when there are no activities.
     */
    @Query("SELECT MAX(timestamp) FROM activities")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Removes only soft-deleted activities.
     */
    @Query("DELETE FROM activities WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM activities")
    fun clear()
}
