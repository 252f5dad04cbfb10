/*
 * Contract for one activity's details: the selected activity, the busy flag and whether the delete
 * confirmation shows. The events are the three steps of deleting: start, confirm and cancel.
 */
package com.talsatro.perfectgym.profile.activities.details

import com.talsatro.perfectgym.data.UnitSystem
import com.talsatro.perfectgym.profile.activities.ActivityItem
import org.threeten.bp.LocalDate

interface ActivityDetails {

    /**
     * activity is null while none is selected.
     */
    data class State(
        val date: LocalDate,
        val activity: ActivityItem?,
        val isBusy: Boolean,
        val isDeleteConfirmationVisible: Boolean,
        val unitSystem: UnitSystem
    )

    /**
     * Any event other than DeleteActivityStart hides the delete confirmation.
     */
    sealed class Event {
        object DeleteActivityStart : Event()
        object DeleteActivityConfirm : Event()
        object DeleteActivityCancel : Event()
    }
}
