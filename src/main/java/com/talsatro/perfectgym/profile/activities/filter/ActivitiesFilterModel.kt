package com.talsatro.perfectgym.profile.activities.filter

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.profile.ActivityType

import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

/**
 * The timeline's activity types with the current filter (all of them without one); the types
 * chosen become the filter.
 */
fun activitiesFilterModel(appModelOutput: AppModelOutput, eventS: Observable<ActivitiesFilter.Event>): Pair<Observable<ActivitiesFilter.State>, Observable<AppEvent>> =
    appModelOutput.activities.currentFilterS.map { (selected) ->
        ActivitiesFilter.State(ActivityType.SUPPORTED_ACTIVITIES, selected ?: ActivityType.SUPPORTED_ACTIVITIES)
    } to eventS.ofType<ActivitiesFilter.Event.SelectActivityTypes>().map<AppEvent> { AppEvent.User.Activities.SelectActivityTypes(it.activityTypes) }
