/*
 * Defines the goal screen's state and its two events: ending a goal by id and opening the goal
 * wizard.
 */
package com.talsatro.perfectgym.profile.goal

interface Goal {

    /**
     * progress is the activity value of the goal's latest iteration, null before its first.
     */
    data class State(
        val goal: com.talsatro.perfectgym.data.Goal? = null,
        val progress: Int? = null,
        val isInProgress: Boolean = false
    )

    sealed class Event {
        data class End(val goalId: Long) : Event()
        object ChooseGoalWizard : Event()
    }
}
