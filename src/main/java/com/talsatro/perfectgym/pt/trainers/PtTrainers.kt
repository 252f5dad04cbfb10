/*
 * The contract of the trainers list: State carries the club name and its trainers, and Event
 * carries a chosen trainer's id or a request for the club filter.
 */
package com.talsatro.perfectgym.pt.trainers

import com.talsatro.perfectgym.data.DbTrainer

interface PtTrainers {

    /**
     * clubName is null while no club is chosen for personal trainings; the company's trainers are
     * listed then.
     */
    data class State(val clubName: String?, val trainers: List<DbTrainer>)

    sealed class Event {
        data class ChooseTrainer(val trainerId: Long) : Event()
        object ChooseFilter : Event()
    }
}
