/*
 * Start opens Confirmation or NoProduct for a slot. A yes to Confirmation leads to InProgress and
 * then Summary. Any answer to Summary or NoProduct, or any refusal, returns to Idle.
 */
package com.talsatro.perfectgym.pt

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.data.PersonalTrainingSlot

/**
 * The dialog flow that books a personal training slot, run by ptBookingFlow.
 */
interface PtBookingFlow {

    sealed class State {
        object Idle : State()
        data class Confirmation(val slot: PersonalTrainingSlot) : State()
        /**
         * Shown instead of a confirmation when no bought product has sessions left; any answer
         * closes it.
         */
        data class NoProduct(val slot: PersonalTrainingSlot) : State()
        object InProgress : State()
        /**
         * training is the booked training the result points to, if it is stored yet.
         */
        data class Summary(
            val result: FetchDataResult<Long>,
            val slot: PersonalTrainingSlot,
            val training: BookedPersonalTraining?
        ) : State()
    }

    /**
     * UserConfirmation carries the dialog's yes or no, and what it does depends on which state is
     * showing.
     */
    sealed class Event {
        data class Start(val slot: PersonalTrainingSlot) : Event()
        data class UserConfirmation(val confirm: Boolean) : Event()
    }
}
