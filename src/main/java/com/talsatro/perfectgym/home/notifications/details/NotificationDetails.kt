/*
 * Screen contract: state wraps one notification item; the only event is NoEvents.
 */
package com.talsatro.perfectgym.home.notifications.details

import com.talsatro.perfectgym.data.NotificationItem

interface NotificationDetails {
    data class State(val notification: NotificationItem)
    sealed class Event {
        object NoEvents : Event()
    }
}
