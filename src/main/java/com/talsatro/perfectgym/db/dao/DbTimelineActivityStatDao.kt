/*
 * Stores DbTimelineActivityStat rows in Room, readable for one activity or all at once.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbTimelineActivityStat

import io.reactivex.Maybe

@Dao
interface DbTimelineActivityStatDao {

    /**
     * Returns the DbTimelineActivityStat of one activity. An unknown activityId yields an empty list.
     */
    @Query("SELECT * FROM DbTimelineActivityStat h WHERE h.activityId = :activityId")
    fun load(activityId: Long): Maybe<List<DbTimelineActivityStat>>

    @Query("SELECT * FROM DbTimelineActivityStat")
    fun loadAll(): Maybe<List<DbTimelineActivityStat>>

    /**
     * Rows whose primary key is already stored are overwritten by the incoming stats.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(timelineActivitiesStats: List<DbTimelineActivityStat>)

    /**
     * An empty table yields a NULL maximum, so the Maybe completes empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbTimelineActivityStat")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Purges only rows with isDeleted = 1. load returns flagged rows until this runs.
     */
    @Query("DELETE FROM DbTimelineActivityStat WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbTimelineActivityStat")
    fun clear()
}
