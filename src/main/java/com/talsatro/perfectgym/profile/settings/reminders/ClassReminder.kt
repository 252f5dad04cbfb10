/*
 * The state that ClassReminderScreen renders and the events it emits for classReminderModel.
 */
package com.talsatro.perfectgym.profile.settings.reminders

import com.talsatro.perfectgym.data.ClassReminderPeriod

interface ClassReminder {
    /**
     * period is NONE while reminders are off, and null until the settings are loaded or for a lead
     * time that has no period; isInProgress while a change is saved. showReminderDialog tells
     * whether booking a class asks about reminders.
     */
    data class State(
        val period: ClassReminderPeriod?,
        val isInProgress: Boolean,
        val isAlarmPermissionGranted: Boolean,
        val showReminderDialog: Boolean
    )

    /**
     * Opened asks for the account settings to be refreshed. ChoosePeriod is sent inside the full
     * notification settings. HideClassReminderDialog switches the after-booking question off.
     */
    sealed class Event {
        object Opened : Event()
        data class ChoosePeriod(val period: ClassReminderPeriod) : Event()
        object ShowAlarmSettings : Event()
        object HideClassReminderDialog : Event()
    }
}
