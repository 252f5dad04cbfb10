/*
 * Room access to the DbClassesReminder table. insert and delete each take one DbClassReminder
 * entity, loadAll reads every row as a Maybe of a list, and clear removes all rows.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassReminder
import io.reactivex.Maybe

/**
 * Reminders of booked classes, one row per booking.
 */
@Dao
interface DbClassReminderDao {

    /**
     * With REPLACE, a row with the same primary key is overwritten instead of failing, so
     * inserting a reminder again updates it.
     */
    @Insert(onConflict = REPLACE)
    fun insert(reminder: DbClassReminder)

    @Query("SELECT * FROM DbClassesReminder")
    fun loadAll(): Maybe<List<DbClassReminder>>

    @Delete
    fun delete(reminder: DbClassReminder)

    @Query("DELETE FROM DbClassesReminder")
    fun clear()
}
