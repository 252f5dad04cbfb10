/*
 * Keeps DbPerfectScore rows in Room. They are written in lists that overwrite matching keys and
 * removed only all at once.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbPerfectScore

import io.reactivex.Maybe

@Dao
interface DbPerfectScoreDao {

    @Query("SELECT * FROM DbPerfectScore")
    fun loadAll(): Maybe<List<DbPerfectScore>>

    @Query("DELETE FROM DbPerfectScore")
    fun clear()

    /**
     * Rows whose primary key is already stored are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(perfectScores: List<DbPerfectScore>)
}
