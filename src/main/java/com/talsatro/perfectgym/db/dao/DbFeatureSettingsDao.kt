/*
 * Stores DbFeatureSetting rows in Room. Unlike most tables here, it has no isDeleted purge, only a
 * full clear.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbFeatureSetting

import io.reactivex.Maybe

@Dao
interface DbFeatureSettingsDao {

    @Query("SELECT * FROM DbFeatureSetting")
    fun loadAll(): Maybe<List<DbFeatureSetting>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(featureSettings: List<DbFeatureSetting>)

    /**
     * On an empty table MAX is NULL and the Maybe completes empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbFeatureSetting")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbFeatureSetting")
    fun clear()
}
