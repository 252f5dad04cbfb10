/*
 * Keeps reminder-dialog settings in DbClassesReminderSettings, written with REPLACE and read back
 * by ROWID.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassReminderDialogSettings
import io.reactivex.Maybe

@Dao
interface DbClassReminderSettingsDao {
    @Insert(onConflict = REPLACE)
    fun insert(settings: DbClassReminderDialogSettings)

    /**
     * Reads only the row with ROWID 1. If no such row exists, the Maybe completes empty.
     */
    @Query("SELECT * FROM DbClassesReminderSettings WHERE ROWID = 1")
    fun load(): Maybe<DbClassReminderDialogSettings>

    @Query("DELETE FROM DbClassesReminderSettings")
    fun clear()
}
