/*
 * Declares the participants screen's State, the list of participants to show, and its one Event,
 * which opens an Instagram profile URL.
 */
package com.talsatro.perfectgym.classes.details.participants

import com.talsatro.perfectgym.data.DbClassesParticipant

interface ClassesParticipants {

    data class State(val participants: List<DbClassesParticipant>)

    sealed class Event {
        data class ShowInstagramProfile(val url: String) : Event()
    }
}
