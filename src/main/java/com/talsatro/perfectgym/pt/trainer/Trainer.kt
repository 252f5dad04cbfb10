/*
 * The contract between the trainer page's model and its view: State flows to the view to render,
 * and Event flows back from pulls and slot taps.
 */
package com.talsatro.perfectgym.pt.trainer

import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.data.PersonalTrainingGroupedSlots

interface Trainer {

    /**
     * slots are the start times of the trainer's free slots, earliest first.
     */
    data class State(val trainer: DbTrainer?, val slots: List<PersonalTrainingGroupedSlots>, val isBusy: Boolean)

    sealed class Event {
        object Refresh : Event()
        data class SelectSlot(val startDateTime: String) : Event()
    }
}
