package com.talsatro.perfectgym.pt

import com.talsatro.perfectgym.data.PersonalTrainingSlot

/**
 * The dialog flow that books a personal training slot.
 */
interface PtBookingFlow {

    sealed class State {
        object Idle : State()
        object Summary : State()
    }

    sealed class Event {
        data class Start(val slot: PersonalTrainingSlot) : Event()
        data class UserConfirmation(val confirm: Boolean) : Event()
    }
}
