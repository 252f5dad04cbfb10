/*
 * Stores competitions in Room and answers the reads built on them: which ones run at a given
 * Instant, the highest id, and a single competition mapped to Competition.
 */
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
 * Keeps competitions and their active window.
 */
@Dao
interface DbCompetitionDao {

    /**
     * A competition is active from startDate through endDate. Both bounds are inclusive.
     */
    @Query("SELECT * FROM DbCompetition WHERE startDate <= :currentTime AND endDate >= :currentTime")
    fun loadActiveCompetitions(currentTime: Instant): Maybe<List<DbCompetition>>

    /**
     * Picks the highest id, not the latest start date. An empty table makes the Maybe complete
     * without emitting.
     */
    @Query("SELECT id FROM DbCompetition ORDER BY id DESC LIMIT 1")
    fun loadNewestCompetitionId(): Maybe<Long>

    @Query("SELECT * FROM DbCompetition")
    fun loadAll(): Maybe<List<DbCompetition>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(competitions: List<DbCompetition>)

    @Query("SELECT MAX(timestamp) FROM DbCompetition")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Removes only rows with isDeleted = 1. Until this runs, loadActiveCompetitions and loadAll
     * still return them.
     */
    @Query("DELETE FROM DbCompetition WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbCompetition")
    fun clear()

    /**
     * Room fills Competition from DbCompetition's columns by name. An id with no row makes the
     * Maybe complete empty.
     */
    @Query(
        "SELECT c.* " +
            "FROM DbCompetition c " +
            "WHERE c.id = :competitionId"
    )
    fun loadCompetition(competitionId: Long): Maybe<Competition>
}
