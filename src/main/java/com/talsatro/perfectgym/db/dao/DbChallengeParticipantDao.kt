/*
 * Caches participants of challenges with REPLACE upserts and a timestamp high-water mark. Rows can
 * be read per challenge and mapped straight to ChallengeParticipant, and soft-deleted rows are
 * cleaned up.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.ChallengeParticipant
import com.talsatro.perfectgym.data.DbChallengeParticipant
import io.reactivex.Maybe

@Dao
interface DbChallengeParticipantDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(challengesParticipants: List<DbChallengeParticipant>)

    @Query("SELECT * FROM DbChallengeParticipant")
    fun loadAll(): Maybe<List<DbChallengeParticipant>>

    /**
     * Returns every participant row of the challenge, including rows flagged deleted. Room maps
     * the SELECT * columns to ChallengeParticipant by name.
     */
    @Query("SELECT * FROM DbChallengeParticipant WHERE challengeId = :challengeId")
    fun loadChallengeParticipants(challengeId: Long): Maybe<List<ChallengeParticipant>>

    /**
     * Highest timestamp. Completes empty while the table is empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbChallengeParticipant")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbChallengeParticipant WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM DbChallengeParticipant")
    fun clear()
}
