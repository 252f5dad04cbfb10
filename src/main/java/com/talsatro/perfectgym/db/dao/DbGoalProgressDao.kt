/*
 * Stores DbGoalProgress rows in Room and reads them either as entities or mapped to GoalProgress.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbGoalProgress
import com.talsatro.perfectgym.data.GoalProgress

import io.reactivex.Maybe

@Dao
interface DbGoalProgressDao {

    /**
     * Reads the same rows as loadAll, with Room mapping the columns by name onto GoalProgress.
     * Neither read skips rows flagged isDeleted.
     */
    @Query("SELECT * FROM DbGoalProgress")
    fun loadGoalProgresses(): Maybe<List<GoalProgress>>

    @Query("SELECT * FROM DbGoalProgress")
    fun loadAll(): Maybe<List<DbGoalProgress>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(goalsProgresses: List<DbGoalProgress>)

    @Query("SELECT MAX(timestamp) FROM DbGoalProgress")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Only flagged rows are removed. An empty table is left unchanged.
     */
    @Query("DELETE FROM DbGoalProgress WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbGoalProgress")
    fun clear()
}
