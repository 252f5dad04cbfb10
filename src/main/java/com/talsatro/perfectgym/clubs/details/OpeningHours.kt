/*
 * Declares the contract of the opening-hours screen. Event has no subclasses, so the screen can
 * send no event.
 */
package com.talsatro.perfectgym.clubs.details

import com.talsatro.perfectgym.data.DbOpeningHours
import com.talsatro.perfectgym.data.DbOpeningHoursExceptions

interface OpeningHours {
    /**
     * The chosen club's name, its opening hours by day and the dates it keeps other hours.
     */
    data class State(
        val clubName: String?,
        val openingHours: List<DbOpeningHours>,
        val exceptions: List<DbOpeningHoursExceptions>
    )

    sealed class Event
}
