/*
 * Builds the goal screen's state from the goal and busy streams and maps its events to app events.
 * Progress comes from the iteration with the highest number: iterations 1 at 30 and 2 at 45 give
 * 45, and an empty list gives null.
 */
package com.talsatro.perfectgym.profile.goal

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.GoalWithProgresses
import com.talsatro.perfectgym.util.Optional

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/**
 * Takes the goal and busy streams out of the app output and hands them to the overload below.
 */
fun goalModelImpl(appModelOutput: AppModelOutput, eventS: Observable<Goal.Event>): Pair<Observable<Goal.State>, Observable<AppEvent>> =
        goalModelImpl(appModelOutput.goal.goalS, appModelOutput.goal.goalInProgressS, eventS)

/**
 * The member's goal with the progress of its latest iteration, busy while it is refreshed, created
 * or ended; End ends the goal, and the wizard is the screen that makes a new one.
 */
fun goalModelImpl(goalS: Observable<Optional<GoalWithProgresses>>,
                  goalInProgressS: Observable<Boolean>,
                  eventS: Observable<Goal.Event>): Pair<Observable<Goal.State>, Observable<AppEvent>> =
        Observables.combineLatest(goalS, goalInProgressS) { goal, isInProgress ->
            Goal.State(goal.value?.goal, goal.value?.progresses?.maxByOrNull { it.iteration }?.activityValue, isInProgress)
        } to eventS.map { event ->
            when (event) {
                is Goal.Event.End -> AppEvent.User.Goal.End(event.goalId)
                // The wizard is opened through a ChooseScreen app event, not through a goal event.
                Goal.Event.ChooseGoalWizard -> AppEvent.User.ChooseScreen(Screen.GOAL_WIZARD)
            }
        }
