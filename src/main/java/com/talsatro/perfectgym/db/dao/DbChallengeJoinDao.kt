/*
 * Caches the user's challenge join rows. In DbChallengeDao, a join with isDeleted 1 marks a
 * challenge as left. Once clearDeleted removes such a row, the challenge is treated the same as
 * one never joined, because both the active and the available queries handle a missing join like a
 * deleted one.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbChallengeJoin
import io.reactivex.Maybe

@Dao
interface DbChallengeJoinDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(challengesJoins: List<DbChallengeJoin>)

    @Query("SELECT * FROM DbChallengeJoin")
    fun loadAll(): Maybe<List<DbChallengeJoin>>

    /**
     * Highest timestamp. Completes empty while the table is empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbChallengeJoin")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbChallengeJoin WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM DbChallengeJoin")
    fun clear()
}
