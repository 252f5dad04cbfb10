package com.talsatro.perfectgym.pt

/**
 * The dialog flow that cancels a booked personal training.
 */
interface PtCancellingFlow {

    sealed class State {
        object Idle : State()
        object Summary : State()
    }

    sealed class Event {
        data class Start(val bookingId: Long) : Event()
        data class UserConfirmation(val confirm: Boolean) : Event()
    }
}
