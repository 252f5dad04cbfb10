/*
 * Keeps the favourite class types (DbFavouriteClassType) in Room. The write method is named insert
 * here, yet it still takes a list.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbFavouriteClassType

import io.reactivex.Maybe

@Dao
interface DbFavouriteClassesDao {

    @Query("SELECT * FROM DbFavouriteClassType")
    fun loadAll(): Maybe<List<DbFavouriteClassType>>

    /**
     * Incoming rows that share a primary key with stored ones replace them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(favouriteClasses: List<DbFavouriteClassType>)

    @Query("SELECT MAX(timestamp) FROM DbFavouriteClassType")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Only rows with isDeleted = 1 are removed. The rest stay until clear runs.
     */
    @Query("DELETE FROM DbFavouriteClassType WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbFavouriteClassType")
    fun clear()
}
