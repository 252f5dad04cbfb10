/*
 * Implements ReminderManager by saving or clearing reminders in PerfectGymDb. Only after that
 * database work completes does it set or cancel alarms through ReminderSystemUtils, logging any
 * error.
 */
package com.talsatro.perfectgym.classes.reminder

import com.talsatro.perfectgym.data.ClassReminderPeriod
import com.talsatro.perfectgym.data.DbClassReminder
import com.talsatro.perfectgym.db.PerfectGymDb
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.log
import com.talsatro.perfectgym.util.toInstant

import io.reactivex.Scheduler

import org.threeten.bp.Duration
import org.threeten.bp.Instant

/**
 * Keeps the reminders in the database and an alarm for each; the alarms are set and cancelled on
 * the given scheduler. A reminder whose time has passed gets no alarm.
 */
class ReminderManagerImpl(
    private val db: PerfectGymDb,
    private val systemUtils: ReminderSystemUtils,
    private val scheduler: Scheduler
) : ReminderManager {

    override fun addReminder(reminder: DbClassReminder, now: Instant) {
        // The alarm time is the class start minus the lead time: a class at 18:00 with HOUR_1
        // alarms at 17:00, and NONE alarms at the start itself. If that time is not after now, the
        // reminder is neither saved nor given an alarm.
        val time = reminder.startDate.toInstant().minus(reminder.period.leadTime)
        if (time.isAfter(now))
            db.saveDbClassReminder(reminder)
                .observeOn(scheduler)
                .subscribe({ systemUtils.setAlarm(reminder, time) }, { log(it, LogLevel.ERROR) })
    }

    override fun cancelAllReminders() {
        // The reminders are loaded before the table is cleared, and toSingleDefault passes the
        // loaded list on so each alarm can still be cancelled after the clear. An error in either
        // step skips all cancels and is only logged.
        db.loadDbClassReminders()
            .flatMap { db.clearDbClassReminders().toSingleDefault(it) }
            .observeOn(scheduler)
            .subscribe({ it.forEach(systemUtils::cancelAlarm) }, { log(it, LogLevel.ERROR) })
    }
}

/**
 * How long before the class its reminder is due.
 */
internal val ClassReminderPeriod.leadTime: Duration
    get() = when (this) {
        ClassReminderPeriod.NONE -> Duration.ZERO
        ClassReminderPeriod.MINUTES_15 -> Duration.ofMinutes(15)
        ClassReminderPeriod.MINUTES_30 -> Duration.ofMinutes(30)
        ClassReminderPeriod.HOUR_1 -> Duration.ofHours(1)
        ClassReminderPeriod.HOURS_2 -> Duration.ofHours(2)
    }
