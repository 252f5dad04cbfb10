package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.Competition
import com.talsatro.perfectgym.data.DbCompetition

import io.reactivex.Maybe

import org.threeten.bp.Instant

/**
 * Keeps competitions, their images and their active window.
 */
@Dao
interface DbCompetitionDao {

    /**
     * A competition is active from startDate through its end. A non-null cycleEndTime replaces
     * endDate as the end. Both bounds are inclusive.
     */
    @Query("SELECT * FROM competitions WHERE startDate <= :currentTime AND (CASE WHEN cycleEndTime IS NOT NULL THEN cycleEndTime ELSE endDate END) >= :currentTime")
    fun loadActiveCompetitions(currentTime: Instant): Maybe<List<DbCompetition>>

    /**
     * Picks the largest id, not the latest timestamp.
     */
    @Query("SELECT competitionId FROM competitions ORDER BY competitionId DESC LIMIT 1")
    fun loadNewestCompetitionId(): Maybe<Long>

    @Query("SELECT * FROM competitions")
    fun loadAll(): Maybe<List<DbCompetition>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(competitions: List<DbCompetition>)

    @Query("SELECT MAX(timestamp) FROM competitions")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM competitions WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM competitions")
    fun clear()

    /**
     * The LEFT JOINs keep a competition that has no prize image or no competition image. Those
     * image columns are then null.
     */
    @Query(
        "SELECT c.*, pi.image, ci.image " +
            "FROM competitions c " +
            "LEFT JOIN prizes_images pi ON c.competitionId = pi.competitionId " +
            "LEFT JOIN competitions_images ci ON c.competitionId = ci.competitionId " +
            "WHERE c.competitionId = :competitionId"
    )
    fun loadCompetition(competitionId: Long, currentTime: Instant): Maybe<Competition>
}
