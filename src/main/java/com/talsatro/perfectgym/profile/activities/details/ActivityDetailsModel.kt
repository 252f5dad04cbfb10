/*
 * Builds the activity-details state from the selected activity, current time, busy flag, units and
 * a local delete-confirmation flag, and turns a confirmed delete into an app event. Screen events
 * feed two paths: every event updates the confirmation flag, while only confirm events produce the
 * delete request.
 */
package com.talsatro.perfectgym.profile.activities.details

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import com.talsatro.perfectgym.data.Units
import com.talsatro.perfectgym.profile.activities.ActivityItem
import com.talsatro.perfectgym.profile.activities.ActivityStatItem
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.activityTypeValue
import com.talsatro.perfectgym.util.toInstant
import com.talsatro.perfectgym.util.toLocalDateTime

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

import org.threeten.bp.Instant

fun activityDetailsModelImpl(appModelOutput: AppModelOutput, eventS: Observable<ActivityDetails.Event>): Pair<Observable<ActivityDetails.State>, Observable<AppEvent>> =
        with(appModelOutput) {
            activityDetailsModelImpl(activities.selectedActivityS, currentTimeTenMinutesS, isBusyS, unitsS, eventS)
        }

fun activityDetailsModelImpl(selectedActivityS: Observable<Optional<TimelineActivityWithStats>>, currentTimeS: Observable<Instant>,
                             isBusyS: Observable<Boolean>, unitsS: Observable<Units>, eventS: Observable<ActivityDetails.Event>): Pair<Observable<ActivityDetails.State>, Observable<AppEvent>> {
    // The flag is true only after DeleteActivityStart; any later event, including the confirm,
    // sets it back to false. startWith(false) lets combineLatest emit before any event arrives.
    val isDeleteConfirmationVisibleS = eventS
            .map { it == ActivityDetails.Event.DeleteActivityStart }
            .startWith(false)

    // Each confirm is paired with the selected activity through mapToLatestFrom. filterNotNull
    // drops confirms made while nothing is selected, and the cast widens the type so it fits
    // Observable<AppEvent>.
    val confirmDeletingEventS = eventS.ofType<ActivityDetails.Event.DeleteActivityConfirm>()

    // The date comes from the current time, not from the activity. With no selection, activity is
    // null while the other fields keep updating.
    return Observables.combineLatest(selectedActivityS, currentTimeS, isBusyS, isDeleteConfirmationVisibleS, unitsS) { activity, currentTime, isBusy, isDeleteConfirmationVisible, units ->
        ActivityDetails.State(
                date = currentTime.toLocalDateTime().toLocalDate(),
                activity = activity.value?.createActivity(),
                isBusy = isBusy,
                isDeleteConfirmationVisible = isDeleteConfirmationVisible,
                unitSystem = units.length)
    } to confirmDeletingEventS
            .mapToLatestFrom(selectedActivityS)
            .filterNotNull()
            .map { AppEvent.User.Activities.Delete(it.activity.id) as AppEvent }
}

/**
 * This builds the same row shape as the list screen: the start date becomes an Instant, and the
 * stats keep only type and value, in their original order.
 */
private fun TimelineActivityWithStats.createActivity() =
        activity.let { activity ->
            ActivityItem(
                    activity.id,
                    activity.activityTypeValue,
                    activity.serviceType,
                    activity.serviceLogoUrl,
                    activity.serviceColor,
                    activity.startDate.toInstant(),
                    createStats())
        }

private fun TimelineActivityWithStats.createStats() =
        stats.map { ActivityStatItem(it.type, it.value) }
