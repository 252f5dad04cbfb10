/*
 * Turns the activity timeline, filter selection, units and busy flag into one stream of
 * list-screen states, and maps the screen's events to app events. The first function only pulls
 * these streams out of the app model output and hands them to the second, which does the
 * combining.
 */
package com.talsatro.perfectgym.profile.activities

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import com.talsatro.perfectgym.data.Units
import com.talsatro.perfectgym.profile.ActivityType
import com.talsatro.perfectgym.profile.activities.Activities.State
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.distinctIdentity
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.activityTypeValue
import com.talsatro.perfectgym.util.date
import com.talsatro.perfectgym.util.dayOfWeek
import com.talsatro.perfectgym.util.displayLocalizedDate
import com.talsatro.perfectgym.util.toInstant

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

fun activitiesModelImpl(appModelOutput: AppModelOutput, eventS: Observable<Activities.Event>): Pair<Observable<Activities.State>, Observable<AppEvent>> =
        with(appModelOutput) {
            activitiesModelImpl(activities.currentListS, activities.currentFilterS, unitsS, isBusyS, eventS)
        }

fun activitiesModelImpl(currentActivityListS: Observable<List<TimelineActivityWithStats>>, currentActivityFilterS: Observable<Optional<List<String>>>,
                        unitsS: Observable<Units>, isBusyS: Observable<Boolean>, eventS: Observable<Activities.Event>): Pair<Observable<Activities.State>, Observable<AppEvent>> {
    // Only the length part of Units reaches the state.
    val unitSystemS = unitsS.map { it.length }

    // A null filter list inside the Optional yields false through hasFilters.
    val hasFiltersS = currentActivityFilterS.map { it.value.hasFilters }

    val itemsS = currentActivityListS
            .map(List<TimelineActivityWithStats>::createItems)

    // combineLatest emits nothing until all four streams have emitted once, then a new State on
    // each change; the values go to State's constructor in this order.
    return Observables.combineLatest(itemsS, isBusyS, hasFiltersS, unitSystemS, ::State)
            .distinctIdentity()
            .shareStatesForever() to eventS.map(::toAppEvent)
}

/**
 * The when has no else branch, so any new Event subtype must be mapped here before the code
 * compiles.
 */
private fun toAppEvent(event: Activities.Event): AppEvent =
        when (event) {
            Activities.Event.Refresh -> AppEvent.User.Refresh(DataType.Activities)
            is Activities.Event.ChooseActivityDetails -> AppEvent.User.Activities.ChooseActivityDetails(event.id)
            Activities.Event.ChooseActivitiesFilter -> AppEvent.User.ChooseScreen(Screen.ACTIVITIES_FILTER)
        }

// A day header precedes each activity whose date differs from the previous activity's date.
private fun List<TimelineActivityWithStats>.createItems(): List<TimelineItem> =
        foldIndexed(mutableListOf()) { index, items, activity ->
            if (index == 0 || this[index - 1].date != activity.date) {
                // Example: dates A, A, B give DayItem(A), item 1, item 2, DayItem(B), item 3; only
                // neighbours are compared, so a date that reappears later gets a second header.
                items += DayItem(activity.date, activity.dayOfWeek, activity.displayLocalizedDate)
            }

            items += activity.createActivityItem()
            items
        }

/**
 * The start date becomes an Instant, and the stats keep their order.
 */
private fun TimelineActivityWithStats.createActivityItem() = activity.let { activity ->
    ActivityItem(activity.id,
            activity.activityTypeValue,
            activity.serviceType,
            activity.serviceLogoUrl,
            activity.serviceColor,
            activity.startDate.toInstant(),
            this.createStats())
}

private fun TimelineActivityWithStats.createStats(): List<ActivityStatItem> =
        stats.map { ActivityStatItem(it.type, it.value) }

/**
 * Null means no filtering. Otherwise the value is true when at least one supported type is left
 * out or the list is empty, so selecting every supported type gives false.
 */
private val List<String>?.hasFilters
    get() = when (this) {
        null -> false
        else -> !containsAll(ActivityType.SUPPORTED_ACTIVITIES) || isEmpty()
    }
