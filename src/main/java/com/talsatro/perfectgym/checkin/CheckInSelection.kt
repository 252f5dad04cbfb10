/*
 * The check-in picker's state is its club list; its single event checks in by club id.
 */
package com.talsatro.perfectgym.checkin

import com.talsatro.perfectgym.clubs.ClubItem

interface CheckInSelection {

    data class State(val clubs: List<ClubItem>)

    sealed class Event {
        data class CheckIn(val clubId: Long) : Event()
    }
}
