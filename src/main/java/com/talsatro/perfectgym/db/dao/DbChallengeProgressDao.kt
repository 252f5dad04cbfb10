/*
 * Caches per-challenge completion rows that DbChallengeDao joins on challengeId to report
 * challengeProgress. loadChallenge and loadPastChallenges need such a row, while
 * loadActiveChallenges reads it through a LEFT JOIN and works without it.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbChallengeProgress
import io.reactivex.Maybe

@Dao
interface DbChallengeProgressDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(challengesProgresses: List<DbChallengeProgress>)

    @Query("SELECT * FROM DbChallengeProgress")
    fun loadAll(): Maybe<List<DbChallengeProgress>>

    /**
     * Highest timestamp. Completes empty while the table is empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbChallengeProgress")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbChallengeProgress WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM DbChallengeProgress")
    fun clear()
}
