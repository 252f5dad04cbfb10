/*
 * Serves the ranking of one competition from DbCompetitionParticipant and keeps that table in sync
 * through Room insert, read and delete queries.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.CompetitionParticipant
import com.talsatro.perfectgym.data.DbCompetitionParticipant

import io.reactivex.Maybe

@Dao
interface DbCompetitionParticipantDao {

    /**
     * Rows sort by position ascending, and equal positions fall back to activity value, highest
     * first.
     */
    @Query(
        "SELECT cp.position AS rank, cp.activityValue AS score, cp.firstName, cp.lastName, cp.photoUrl AS image FROM DbCompetitionParticipant cp " +
            "WHERE cp.competitionId = :competitionId " +
            "ORDER BY cp.position, cp.activityValue DESC"
    )
    /**
     * The columns position, activityValue and photoUrl are renamed to rank, score and image so
     * that Room can match them to CompetitionParticipant by column name. Renaming a field there
     * needs the alias changed too. An unknown competitionId gives an empty list.
     */
    fun loadCompetitionParticipants(competitionId: Long): Maybe<List<CompetitionParticipant>>

    @Query("SELECT * FROM DbCompetitionParticipant")
    fun loadAll(): Maybe<List<DbCompetitionParticipant>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(competitionsParticipants: List<DbCompetitionParticipant>)

    /**
     * On an empty table MAX is NULL, so the Maybe completes without a value.
     */
    @Query("SELECT MAX(timestamp) FROM DbCompetitionParticipant")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbCompetitionParticipant WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbCompetitionParticipant")
    fun clear()
}
