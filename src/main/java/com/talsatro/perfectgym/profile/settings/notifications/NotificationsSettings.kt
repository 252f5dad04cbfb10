/*
 * Declares the notification settings state and two events: the screen opened, and new settings to
 * save.
 */
package com.talsatro.perfectgym.profile.settings.notifications

import com.talsatro.perfectgym.data.DbAccountNotificationsSettings

interface NotificationsSettings {
    /**
     * settings is null until the account's notification settings are loaded; isInProgress while a
     * change is saved.
     */
    data class State(val settings: DbAccountNotificationsSettings?, val isInProgress: Boolean)

    sealed class Event {
        object Opened : Event()
        /**
         * Update carries the whole settings object, not just the flag changed.
         */
        data class Update(val settings: DbAccountNotificationsSettings) : Event()
    }
}
