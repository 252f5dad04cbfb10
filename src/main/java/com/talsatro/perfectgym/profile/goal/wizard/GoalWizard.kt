/*
 * Declares the goal wizard's state (services to offer and a busy flag) and its single Create
 * event.
 */
package com.talsatro.perfectgym.profile.goal.wizard

import com.talsatro.perfectgym.data.CreateGoalParam
import com.talsatro.perfectgym.data.TrackingService

interface GoalWizard {

    data class State(
        val trackingServices: List<TrackingService> = emptyList(),
        val isInProgress: Boolean = false
    )

    sealed class Event {
        data class Create(val createGoalParam: CreateGoalParam) : Event()
    }
}
