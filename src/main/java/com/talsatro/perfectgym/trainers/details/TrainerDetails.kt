/*
 * The contract of the trainer details page: State for rendering, and a single Event, a tap on the
 * favourite toggle.
 */
package com.talsatro.perfectgym.trainers.details

interface TrainerDetails {

    /**
     * All text fields are null while no trainer is selected.
     */
    data class State(
        val photoUrl: String?,
        val displayName: String?,
        val position: String?,
        val description: String?,
        val isFavourite: Boolean
    )

    sealed class Event {
        object ChangeIsFavourite : Event()
    }
}
