/*
 * Schedules one wake-up alarm per class reminder and, when it fires, posts a notification built
 * from the reminder's name, time and place. Each reminder's PendingIntent uses its booking id as
 * request code. So setting an alarm again replaces the earlier one, and cancelAlarm finds it by
 * rebuilding the same intent.
 */
package com.talsatro.perfectgym.classes.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.talsatro.perfectgym.data.DbClassReminder
import com.talsatro.perfectgym.util.CLASS_REMINDER_CHANNEL_ID
import com.talsatro.perfectgym.util.getDisplayTime
import com.talsatro.perfectgym.util.launchIntent
import com.talsatro.perfectgym.util.toLocalDateTime

import org.threeten.bp.Instant

/**
 * The alarms of the class reminders.
 */
interface ReminderSystemUtils {
    fun setAlarm(reminder: DbClassReminder, time: Instant)
    fun cancelAlarm(reminder: DbClassReminder)
}

/**
 * Sets an alarm per reminder, exact where the app may; when it goes off, ClassReminderReceiver
 * posts the reminder notification.
 */
class ReminderSystemUtilsImpl(private val context: Context) : ReminderSystemUtils {
    private val alarmManager get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    override fun setAlarm(reminder: DbClassReminder, time: Instant) {
        val millis = time.toEpochMilli()
        // Below Android 12 the exact alarm is set without a check. From Android 12 on,
        // canScheduleExactAlarms decides, and without that permission the alarm is inexact and may
        // fire late.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms())
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, pendingIntent(reminder))
        else
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, pendingIntent(reminder))
    }

    override fun cancelAlarm(reminder: DbClassReminder) = alarmManager.cancel(pendingIntent(reminder))

    private fun pendingIntent(reminder: DbClassReminder): PendingIntent {
        // A null club name or zone is dropped, so the text reads the time followed by "Club,
        // Zone", just one of them, or nothing after the space.
        val place = listOfNotNull(reminder.clubName, reminder.clubZone).joinToString(", ")
        // toInt keeps the low 32 bits of the booking id; that value serves as both the
        // notification id and the request code.
        val intent = Intent(context, ClassReminderReceiver::class.java)
            .putExtra(EXTRA_ID, reminder.bookingId.toInt())
            .putExtra(EXTRA_TITLE, reminder.name)
            .putExtra(EXTRA_TEXT, "${getDisplayTime(reminder.startDate.toLocalDateTime())} $place")
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing intent with the new ones.
        // Android 12 and later require a mutability flag, here FLAG_IMMUTABLE.
        return PendingIntent.getBroadcast(
            context, reminder.bookingId.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}

/**
 * Posts the class reminder notification on the class reminders channel.
 */
class ClassReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val notification = NotificationCompat.Builder(context, CLASS_REMINDER_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
            .setContentText(intent.getStringExtra(EXTRA_TEXT))
            .setAutoCancel(true)
            .setContentIntent(launchIntent(context))
            .build()
        // The notification id is the booking id, so a later alarm for the same booking replaces
        // its notification; a missing extra falls back to 0.
        NotificationManagerCompat.from(context).notify(intent.getIntExtra(EXTRA_ID, 0), notification)
    }
}

private const val EXTRA_ID = "id"
private const val EXTRA_TITLE = "title"
private const val EXTRA_TEXT = "text"
