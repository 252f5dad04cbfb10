/*
 * Stores push notifications (DbPushNotification) in Room, counts the unread ones, and sets their
 * isRead flag one at a time or all at once.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbPushNotification

import io.reactivex.Maybe

@Dao
interface DbPushNotificationDao {

    /**
     * When no row has that id, the Maybe completes without a value.
     */
    @Query("SELECT * FROM DbPushNotification pn WHERE pn.id = :id")
    fun load(id: Long): Maybe<DbPushNotification>

    /**
     * COUNT always returns one row, so this emits 0 on an empty table rather than completing
     * empty.
     */
    @Query("SELECT COUNT(*) FROM DbPushNotification pn WHERE pn.isRead != 1")
    fun loadUnreadNotificationsNumber(): Maybe<Int>

    @Query("SELECT * FROM DbPushNotification")
    fun loadAll(): Maybe<List<DbPushNotification>>

    /**
     * A replaced row takes the incoming isRead value, so a notification already marked read can
     * become unread again.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(notifications: List<DbPushNotification>)

    @Query("SELECT MAX(timestamp) FROM DbPushNotification")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbPushNotification WHERE isDeleted == 1")
    fun clearDeleted()

    /**
     * A text comparison, so threshold must share the sentDate column's string format. The bound is
     * inclusive.
     */
    @Query("DELETE FROM DbPushNotification WHERE sentDate <= :threshold")
    fun clearOutdated(threshold: String)

    @Query("DELETE FROM DbPushNotification")
    fun clear()

    @Query("UPDATE DbPushNotification SET isRead = 1")
    fun markAllAsRead()

    /**
     * An unknown id updates no row. Other rows keep their flag.
     */
    @Query("UPDATE DbPushNotification SET isRead = 1 WHERE id == :id")
    fun markAsRead(id: Long)
}
