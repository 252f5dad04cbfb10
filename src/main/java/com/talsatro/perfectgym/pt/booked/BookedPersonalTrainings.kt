/*
 * The state and events of the booked trainings screen. The cancelling flow's state and events
 * travel inside them, so one stream carries both.
 */
package com.talsatro.perfectgym.pt.booked

import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.pt.PtCancellingFlow

interface BookedPersonalTrainings {

    data class State(
        val trainings: List<BookedPersonalTraining>,
        val cancellingFlowState: PtCancellingFlow.State
    )

    sealed class Event {
        data class Cancel(val bookingId: Long) : Event()
        data class PtCancelling(val event: PtCancellingFlow.Event) : Event()
        object ChooseTrainers : Event()
    }
}
