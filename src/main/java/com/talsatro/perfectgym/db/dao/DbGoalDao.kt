/*
 * Keeps DbGoal rows in Room and exposes one of them as a Goal.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbGoal
import com.talsatro.perfectgym.data.Goal

import io.reactivex.Maybe

@Dao
interface DbGoalDao {

    /**
     * LIMIT 1 with no ORDER BY returns whichever row SQLite yields first. With no rows, the Maybe
     * completes empty.
     */
    @Query("SELECT * FROM DbGoal LIMIT 1")
    fun loadGoal(): Maybe<Goal>

    @Query("SELECT * FROM DbGoal")
    fun loadAll(): Maybe<List<DbGoal>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(goals: List<DbGoal>)

    @Query("SELECT MAX(timestamp) FROM DbGoal")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Removes only rows flagged isDeleted = 1, and loadGoal can still pick a flagged row before
     * this runs.
     */
    @Query("DELETE FROM DbGoal WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbGoal")
    fun clear()
}
