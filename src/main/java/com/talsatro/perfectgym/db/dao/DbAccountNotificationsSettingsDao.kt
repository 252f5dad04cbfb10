/*
 * Stores account notification settings rows. Inserts replace rows by primary key, load returns
 * every row unfiltered, and clear empties the table.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import io.reactivex.Maybe

@Dao
interface DbAccountNotificationsSettingsDao {

    /**
     * REPLACE overwrites rows that share a primary key, so re-sending settings updates them in
     * place instead of failing.
     */
    @Insert(onConflict = REPLACE)
    fun insert(settings: List<DbAccountNotificationsSettings>)

    @Query("SELECT * FROM DbAccountNotificationsSettings")
    fun load(): Maybe<List<DbAccountNotificationsSettings>>

    /**
     * Highest timestamp, used as the sync point. Completes empty while the table is empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbAccountNotificationsSettings")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbAccountNotificationsSettings")
    fun clear()
}
