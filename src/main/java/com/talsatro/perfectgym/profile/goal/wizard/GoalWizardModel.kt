/*
 * Builds the goal wizard's model as a pair of streams. One is the state, made from the tracking
 * services and the in-progress flag. The other maps each Create to an app-level goal creation
 * event. The first overload only picks those two streams out of the app output.
 */
package com.talsatro.perfectgym.profile.goal.wizard

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/**
 * No state is emitted until both the services and the in-progress flag have emitted at least once,
 * because the overload combines them with combineLatest.
 */
fun goalWizardModelImpl(appModelOutput: AppModelOutput, eventS: Observable<GoalWizard.Event>): Pair<Observable<GoalWizard.State>, Observable<AppEvent>> =
        goalWizardModelImpl(appModelOutput.goal.trackingServicesS, appModelOutput.goal.goalInProgressS, eventS)

/**
 * The tracking services a goal can follow, busy while a goal is created; Create sends the goal
 * as the form gives it.
 */
fun goalWizardModelImpl(trackingServicesS: Observable<List<TrackingServiceWithConfigurations>>,
                        goalInProgressS: Observable<Boolean>,
                        eventS: Observable<GoalWizard.Event>): Pair<Observable<GoalWizard.State>, Observable<AppEvent>> =
        Observables.combineLatest(trackingServicesS, goalInProgressS) { services, isInProgress ->
            GoalWizard.State(services.map { it.trackingService }, isInProgress)
        } to eventS.map { event ->
            when (event) {
                is GoalWizard.Event.Create -> AppEvent.User.Goal.Create(event.createGoalParam)
            }
        }
