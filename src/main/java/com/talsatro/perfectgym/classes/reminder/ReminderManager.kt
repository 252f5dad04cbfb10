/*
 * Declares scheduling one class reminder relative to a given current time, and cancelling all
 * reminders at once.
 */
package com.talsatro.perfectgym.classes.reminder

import com.talsatro.perfectgym.data.DbClassReminder
import org.threeten.bp.Instant

/**
 * Schedules and cancels the class reminder notifications.
 */
interface ReminderManager {
    fun addReminder(reminder: DbClassReminder, now: Instant)
    fun cancelAllReminders()
}
