/*
 * Unlike booking, Start carries only a booking id, which the flow must first find among the stored
 * trainings, and there is no state for a missing product.
 */
package com.talsatro.perfectgym.pt

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.BookedPersonalTraining

/**
 * The dialog flow that cancels a booked personal training, run by ptCancellingFlow.
 */
interface PtCancellingFlow {

    sealed class State {
        object Idle : State()
        data class Confirmation(val training: BookedPersonalTraining) : State()
        object InProgress : State()
        data class Summary(
            val result: FetchDataResult<Long>,
            val training: BookedPersonalTraining
        ) : State()
    }

    sealed class Event {
        data class Start(val bookingId: Long) : Event()
        data class UserConfirmation(val confirm: Boolean) : Event()
    }
}
