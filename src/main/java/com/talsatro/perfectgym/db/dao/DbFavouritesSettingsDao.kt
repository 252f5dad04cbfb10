/*
 * Keeps DbFavouritesSettings in Room as a single record that is read, overwritten and wiped.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbFavouritesSettings

import io.reactivex.Maybe

@Dao
interface DbFavouritesSettingsDao {

    /**
     * With no LIMIT or WHERE, Room maps the first row returned. An empty table makes the Maybe
     * complete empty.
     */
    @Query("SELECT * FROM DbFavouritesSettings")
    fun load(): Maybe<DbFavouritesSettings>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(settings: DbFavouritesSettings)

    @Query("DELETE FROM DbFavouritesSettings")
    fun clear()
}
