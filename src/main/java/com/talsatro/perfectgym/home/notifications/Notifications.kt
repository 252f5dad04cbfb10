/*
 * Declares what the notifications model and screen exchange: a list of items going in, and opening
 * one or marking all read coming out.
 */
package com.talsatro.perfectgym.home.notifications

import com.talsatro.perfectgym.data.NotificationItem

interface Notifications {

    data class State(val notifications: List<Item>)

    /**
     * A notification of the history, with its id to open it and whether it was read.
     */
    data class Item(val id: Long, val notification: NotificationItem, val isRead: Boolean)

    sealed class Event {
        data class ChooseNotificationDetails(val id: Long) : Event()
        object MarkAllAsRead : Event()
    }
}
