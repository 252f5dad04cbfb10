/*
 * Holds favourite trainers (DbFavouriteTrainer) in Room, with the same read, replace and purge
 * queries as the other favourites tables.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbFavouriteTrainer

import io.reactivex.Maybe

@Dao
interface DbFavouriteTrainerDao {

    @Query("SELECT * FROM DbFavouriteTrainer")
    fun loadAll(): Maybe<List<DbFavouriteTrainer>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(favouriteTrainers: List<DbFavouriteTrainer>)

    /**
     * An empty table gives a NULL maximum, so the Maybe completes empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbFavouriteTrainer")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Leaves unflagged rows in place, while clear removes everything.
     */
    @Query("DELETE FROM DbFavouriteTrainer WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbFavouriteTrainer")
    fun clear()
}
