/*
 * Stores favourite clubs (DbFavouriteClub) in Room. They are read in full as a Maybe and written
 * in lists that overwrite matching keys.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbFavouriteClub

import io.reactivex.Maybe

@Dao
interface DbFavouriteClubDao {

    @Query("SELECT * FROM DbFavouriteClub")
    fun loadAll(): Maybe<List<DbFavouriteClub>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(favouriteClubs: List<DbFavouriteClub>)

    /**
     * With no rows, MAX returns NULL and the Maybe completes without emitting.
     */
    @Query("SELECT MAX(timestamp) FROM DbFavouriteClub")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbFavouriteClub WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbFavouriteClub")
    fun clear()
}
