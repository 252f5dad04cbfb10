/*
 * Keeps DbPerfectScoreSettings in Room as one record, which insert overwrites and clear wipes.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbPerfectScoreSettings

import io.reactivex.Maybe

@Dao
interface DbPerfectScoreSettingsDao {

    /**
     * Read as a single row. The query has no LIMIT.
     */
    @Query("SELECT * FROM DbPerfectScoreSettings")
    fun load(): Maybe<DbPerfectScoreSettings>

    /**
     * Replaces the stored row when the primary key matches. A row with a different key is added
     * alongside it instead.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(settings: DbPerfectScoreSettings)

    @Query("DELETE FROM DbPerfectScoreSettings")
    fun clear()
}
