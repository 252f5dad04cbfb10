/*
 * Maps stored class reminder settings onto the fixed ClassReminderPeriod choices.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.ClassReminderPeriod
import com.talsatro.perfectgym.profile.settings.reminders.ClassReminderSettings

/**
 * Reminders switched off, or without a lead time, give NONE; an active setting gives the period of
 * its lead time in minutes, or null for a lead time that has no period.
 */
fun ClassReminderSettings.toPeriod(): ClassReminderPeriod? =
    if (!isActive || minutesBefore == null) ClassReminderPeriod.NONE
    else when (minutesBefore) {
        15 -> ClassReminderPeriod.MINUTES_15
        30 -> ClassReminderPeriod.MINUTES_30
        60 -> ClassReminderPeriod.HOUR_1
        // Any other lead time, e.g. 45, has no matching period and gives null, not NONE.
        120 -> ClassReminderPeriod.HOURS_2
        else -> null
    }
