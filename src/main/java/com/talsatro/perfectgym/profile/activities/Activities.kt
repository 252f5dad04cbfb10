/*
 * Contract for the activity timeline: its rows, busy and filter flags, unit system, and the user's
 * refresh, open and filter actions.
 */
package com.talsatro.perfectgym.profile.activities

import com.talsatro.perfectgym.data.UnitSystem

interface Activities {

    data class State(
        val items: List<TimelineItem>,
        val isBusy: Boolean,
        val hasFilters: Boolean,
        val unitSystem: UnitSystem
    )

    sealed class Event {
        object Refresh : Event()
        data class ChooseActivityDetails(val id: Long) : Event()
        object ChooseActivitiesFilter : Event()
    }
}
