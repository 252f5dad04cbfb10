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
     * The inner JOINs drop any participant lacking a participants row or an image row for this
     * competition. Rows sort by rank ascending, and equal ranks fall back to score, highest first.
     */
    @Query(
        "SELECT cp.rank, cp.score, p.firstName, p.lastName, i.image FROM competitions_participants cp " +
            "JOIN participants p ON cp.participantId = p.participantId " +
            "JOIN participants_images i ON cp.participantId = i.participantId AND " +
            "cp.competitionId == i.competitionId " +
            "WHERE cp.competitionId = :competitionId " +
            "ORDER BY cp.rank, cp.score DESC"
    )
    fun loadCompetitionParticipants(competitionId: Long): Maybe<List<CompetitionParticipant>>

    /**
     * Returns raw rows without the participant and image joins.
     */
    @Query("SELECT * FROM competitions_participants")
    fun loadAll(): Maybe<List<DbCompetitionParticipant>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(competitionsParticipants: List<DbCompetitionParticipant>)

    /**
     * The newest timestamp. It is NULL on an empty table.
     */
    @Query("SELECT MAX(timestamp) FROM competitions_participants")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Removes only rows flagged isDeleted = 1.
     */
    @Query("DELETE FROM competitions_participants WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM competitions_participants")
    fun clear()
}
