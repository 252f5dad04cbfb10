/*
 * Groups six Observable streams of activity-timeline state into one value: the current list, an
 * optional type filter, an optional selected activity, delete progress, delete failures, and a
 * Unit signal when the database changes.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

data class ActivitiesAppOutput(
        val currentListS: Observable<List<TimelineActivityWithStats>>,
        val currentFilterS: Observable<Optional<List<String>>>,
        val selectedActivityS: Observable<Optional<TimelineActivityWithStats>>,
        val deleteActivityInProgressS: Observable<Boolean>,
        val deleteActivityFailureS: Observable<CallFailure>,
        val dbChangedS: Observable<Unit>
)
