/*
 * Keeps DbRateAppDialogSettings in Room as a single record, read through a Maybe.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbRateAppDialogSettings

import io.reactivex.Maybe

@Dao
interface DbRateAppDialogSettingsDao {

    /**
     * With no LIMIT, Room maps the first row returned. With no row stored, the Maybe completes
     * empty.
     */
    @Query("SELECT * FROM DbRateAppDialogSettings")
    fun load(): Maybe<DbRateAppDialogSettings>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(settings: DbRateAppDialogSettings)

    @Query("DELETE FROM DbRateAppDialogSettings")
    fun clear()
}
