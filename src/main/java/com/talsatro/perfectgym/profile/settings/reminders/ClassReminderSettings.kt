package com.talsatro.perfectgym.profile.settings.reminders

/**
 * The class reminder part of the account notification settings: whether reminders are on and how
 * many minutes before a class they are due.
 */
data class ClassReminderSettings(
        val isActive: Boolean,
        val minutesBefore: Int?
)
