package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.ClassReminderPeriod
import com.talsatro.perfectgym.profile.settings.reminders.ClassReminderSettings

/**
 * Reminders switched off, or without a lead time, give NONE. ClassReminderPeriod declares no
 * period for a lead time yet, so an active setting gives null.
 */
fun ClassReminderSettings.toPeriod(): ClassReminderPeriod? =
    if (!isActive || minutesBefore == null) ClassReminderPeriod.NONE else null
