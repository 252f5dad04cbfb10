/*
 * The state is rebuilt whenever any of the four settings streams emits, so all four must have
 * emitted once before the screen gets any state. Events are split by type, and each one becomes a
 * single AppEvent merged into one output. A chosen period is never sent alone: it is folded into
 * the latest full notification settings, so the other notification fields go back unchanged.
 */
package com.talsatro.perfectgym.profile.settings.reminders

import com.talsatro.perfectgym.classes.reminder.leadTime
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.ClassReminderPeriod
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.util.filterNotNull

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.withLatestFrom

/**
 * The class reminder's period from the account's notification settings, the alarm permission and
 * the after-booking question's setting; opening the screen loads the settings from the account. A
 * chosen period is sent in the account's notification settings; the alarm settings open, and the
 * question is no longer asked, when the member says so.
 */
fun classReminderModel(appModelOutput: AppModelOutput, eventS: Observable<ClassReminder.Event>): Pair<Observable<ClassReminder.State>, Observable<AppEvent>> =
    with(appModelOutput) {
        // The destructuring unwraps the notification settings, which are empty until they load.
        // Choosing a period before then emits nothing, because withLatestFrom on the non-null
        // settings drops events until one exists. For example, choosing HOUR_1 sends the current
        // settings with isClassReminderActive true and HOUR_1's lead time in whole minutes.
        // Choosing NONE only clears isClassReminderActive and keeps the old minutes.
        Observables.combineLatest(
            settings.notificationsSettingsS,
            settings.notificationsSettingsInProgressS,
            classReminders.isAlarmPermissionGranted,
            settings.classReminderDialogSettingsS
        ) { (notificationsSettings), isInProgress, isAlarmPermissionGranted, dialogSettings ->
            ClassReminder.State(notificationsSettings.toOptionalPeriod().value, isInProgress, isAlarmPermissionGranted, dialogSettings.showReminderDialog)
        } to Observable.mergeArray(
            eventS.ofType<ClassReminder.Event.Opened>().map { AppEvent.User.Refresh(DataType.AccountSettings) },
            eventS.ofType<ClassReminder.Event.ChoosePeriod>()
                .withLatestFrom(settings.notificationsSettingsS.filterNotNull()) { (period), current -> AppEvent.User.Settings.UpdateNotifications(current.withPeriod(period)) },
            eventS.ofType<ClassReminder.Event.ShowAlarmSettings>().map { AppEvent.User.ShowAlarmSettings },
            eventS.ofType<ClassReminder.Event.HideClassReminderDialog>().map { AppEvent.User.Settings.UpdateClassReminderDialogSettings }
        )
    }

/**
 * NONE switches the reminders off and keeps their lead time; another period switches them on with
 * its lead time.
 */
private fun DbAccountNotificationsSettings.withPeriod(period: ClassReminderPeriod) =
    if (period == ClassReminderPeriod.NONE) copy(isClassReminderActive = false)
    else copy(isClassReminderActive = true, minutesBeforeClassReminderConfiguration = period.leadTime.toMinutes().toInt())
