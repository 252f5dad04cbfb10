/*
 * Contract for the activity-type filter: the types offered, those chosen, and the new selection to
 * apply.
 */
package com.talsatro.perfectgym.profile.activities.filter

interface ActivitiesFilter {
    /**
     * The activity types that the timeline shows and those of them chosen: all while no filter was
     * chosen.
     */
    data class State(val activityTypes: List<String>, val selectedActivityTypes: List<String>)

    sealed class Event {
        data class SelectActivityTypes(val activityTypes: List<String>) : Event()
    }
}
