/*
 * Turns app events, class bookings, notification settings and database change signals into
 * reminder commands, plus a failure stream and an alarm-permission stream for the UI. Active
 * bookings, the reminder period and database changes each start a load of class details. Any
 * change of period, active bookings or loaded details first emits CancelAllReminders. About 500 ms
 * later, one AddReminder follows for each booking whose class details were found. Alarm permission
 * is checked again each time the home or class-reminder settings screen is created.
 */
package com.talsatro.perfectgym.profile.settings.reminders

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.ClassReminderPeriod
import com.talsatro.perfectgym.data.ClassRemindersAppOutput
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.ClassesFilter
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.DbClassReminder
import com.talsatro.perfectgym.data.OpenAlarmSettings
import com.talsatro.perfectgym.data.Reminder
import com.talsatro.perfectgym.data.ofLifecycle
import com.talsatro.perfectgym.util.LifecycleCallbackType.CREATE
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.toPeriod

import io.reactivex.Observable
import io.reactivex.Observable.merge
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.cast
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

fun classRemindersAppModel(
    eventS: Observable<AppEvent>,
    bookingS: Observable<List<DbClassBooking>>,
    notificationsSettingsS: Observable<Optional<DbAccountNotificationsSettings>>,
    dbLoadClassesDetails: (ClassesFilter) -> Single<List<ClassesDetails>>,
    dbChangeS: Observable<Unit>,
    checkAlarmPermission: () -> Single<Boolean>,
    scheduler: Scheduler = Schedulers.computation(),
): ClassRemindersAppModelOutput {

    val showAlarmSettingsS = eventS.ofType<AppEvent.User.ShowAlarmSettings>()
    val openAlarmSettingsS = showAlarmSettingsS
        .map { OpenAlarmSettings }
        .shareEventsForever()

    // distinctUntilChanged keeps a repeated setting from clearing and rebuilding the reminders,
    // and from starting another details load.
    val notificationsPeriodS = notificationsSettingsS
        .map { it.value.toOptionalPeriod() }
        .distinctUntilChanged()
        .shareStatesForever()

    val checkAlarmPermissionAgainS = eventS.ofLifecycle(Screen.HOME, CREATE)
        .shareStatesForever()
    val checkAlarmPermissionFirstTimeS = eventS.ofLifecycle(Screen.SETTINGS_CLASS_REMINDER, CREATE)
        .shareStatesForever()

    // flatMapSingle runs one permission check per screen creation, and the results are not
    // deduplicated, so the same answer can be emitted twice in a row.
    val alarmPermissionResultS = merge(
        checkAlarmPermissionFirstTimeS,
        checkAlarmPermissionAgainS
    )
        .flatMapSingle {
            checkAlarmPermission.invoke()
        }

    val alarmPermissionStateS = alarmPermissionResultS.shareStatesForever()


    // Cancelled bookings never get reminders. The distinct check drops emissions whose active list
    // did not change, even when cancelled entries changed.
    val activeBookingsS = bookingS
        .map { it.filter { it.isCanceled.not() } }
        .distinctUntilChanged()
        .shareStatesForever()

    // Empty periods are dropped here. NONE is kept, so when reminders are off, combineLatest adds
    // nothing while cancelAllRemindersS still clears the old ones.
    val periodS = notificationsPeriodS.filterNotNull()
        .shareStatesForever()

    // An empty booking list cannot start a load, but it still reaches cancelAllRemindersS through
    // activeBookingsS, so old reminders are cleared.
    val bookingsNonEmptyS = activeBookingsS.filter { it.isNotEmpty() }

    // Each trigger is swapped for the latest active bookings and reduced to class ids. For
    // example, a period change with active bookings for classes 7 and 9 gives [7, 9]. When there
    // are no active bookings the list is empty and no load runs.
    val loadClassesDetailsTriggerS = merge(
        bookingsNonEmptyS,
        notificationsPeriodS,
        dbChangeS
    )
        .mapToLatestFrom(activeBookingsS)
        .map { it.map { it.classesId } }
        .filter { it.isNotEmpty() }

    val loadClassesDetailsResultS = loadClassesDetails(loadClassesDetailsTriggerS, dbLoadClassesDetails)
        .shareStatesForever()

    // Only successful loads feed the reminders. Reloading identical details emits nothing, so it
    // does not cancel and rebuild them.
    val classesDetailsS = loadClassesDetailsResultS.ofType<DbLoadResult.Success<List<ClassesDetails>>>()
        .map { it.data }
        .distinctUntilChanged()
        .shareStatesForever()

    // Any change of period, active bookings or loaded details emits CancelAllReminders, so the
    // reminder set is cleared before AddReminder events rebuild it from the new state.
    val cancelAllRemindersS = merge(
        notificationsPeriodS,
        activeBookingsS,
        classesDetailsS
    )
        .map { Reminder.CancelAllReminders }
        .shareEventsForever()
    // combineLatest emits only after all three streams have a value. With period NONE it yields an
    // empty list, so cancellation happens but nothing is added back.
    val remindersDetailsS = Observables.combineLatest(
        activeBookingsS,
        classesDetailsS,
        periodS
    ) { activeBookings, classesDetails, period ->
        if (period == ClassReminderPeriod.NONE) emptyList() else createReminderDetails(activeBookings, classesDetails, period)
    }


    // The delay runs on the given scheduler. It lets the CancelAllReminders sent at once for the
    // same change come before these adds. Each list is then flattened into one AddReminder per
    // reminder.
    val addRemindersS = remindersDetailsS
        .delay(500L, TimeUnit.MILLISECONDS, scheduler)
        .flatMapIterable { it }
        .map { Reminder.AddReminder(it) }
        .shareEventsForever()

    // Load errors become failure values on the output instead of ending the command stream.
    val loadClassesDetailsFailureS = loadClassesDetailsResultS
        .ofType<DbLoadResult.Failure<List<ClassesDetails>>>()
        .cast<Failure>()

    val appCommandS = merge(cancelAllRemindersS, addRemindersS, openAlarmSettingsS)

    return ClassRemindersAppModelOutput(
        output = ClassRemindersAppOutput(
            failureS = loadClassesDetailsFailureS,
            isAlarmPermissionGranted = alarmPermissionStateS
        ),
        appCommandS = appCommandS
    )
}

/**
 * The active flag and the minutes setting are wrapped in ClassReminderSettings, which toPeriod
 * turns into a period.
 */
fun DbAccountNotificationsSettings?.toOptionalPeriod(): Optional<ClassReminderPeriod> =
    this?.let {
        ClassReminderSettings(
            it.isClassReminderActive,
            it.minutesBeforeClassReminderConfiguration
        )
            .toPeriod()
    }.getOptional()

fun createReminderDetails(
    bookings: List<DbClassBooking>,
    classesDetails: List<ClassesDetails>,
    period: ClassReminderPeriod
): List<DbClassReminder> {
    // A booking whose class id has no loaded details is skipped. For example, bookings for classes
    // 1 and 2 with details only for class 1 give one reminder.
    return bookings.mapNotNull { booking ->
        classesDetails
            .find { it.id == booking.classesId }
            ?.let { details ->
                DbClassReminder(
                    bookingId = booking.id,
                    startDate = details.startDate,
                    clubName = details.clubName,
                    name = details.name,
                    clubZone = details.clubZone,
                    period = period
                )
            }
    }
}

fun loadClassesDetails(
    triggerS: Observable<List<Long>>,
    dbLoadClassesDetails: (ClassesFilter) -> Single<List<ClassesDetails>>
): Observable<DbLoadResult<List<ClassesDetails>>> {
    // Each trigger starts its own load. onErrorReturn turns an error into a Failure result, so one
    // failed load does not end the trigger stream.
    return triggerS.flatMapSingle {
        dbLoadClassesDetails(ClassesFilter())
            .map { DbLoadResult.Success(it) as DbLoadResult<List<ClassesDetails>> }
            .onErrorReturn { DbLoadResult.Failure(it) }
    }
}
