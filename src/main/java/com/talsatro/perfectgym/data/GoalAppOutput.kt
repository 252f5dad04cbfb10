/*
 * Groups four RxJava streams into one immutable value: an optional goal with progresses, tracking
 * services with configurations, an in-progress flag and Unit signals for database changes.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import kotlin.Unit

data class GoalAppOutput(
        val goalS: Observable<Optional<GoalWithProgresses>>,
        val trackingServicesS: Observable<List<TrackingServiceWithConfigurations>>,
        val goalInProgressS: Observable<Boolean>,
        val dbChangeS: Observable<Unit>
)
