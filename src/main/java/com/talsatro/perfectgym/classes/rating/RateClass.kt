/*
 * Defines the class-rating screen's state (visits still to rate) and events that rate or dismiss a
 * visit by id.
 */
package com.talsatro.perfectgym.classes.rating

import com.talsatro.perfectgym.data.DbClassesVisit

interface RateClass {

    /**
     * The member's visits of classes that are neither rated nor dismissed.
     */
    data class State(val classes: List<DbClassesVisit>)

    sealed class Event {
        data class Rate(val visitId: Long, val rating: Int) : Event()
        data class Dismiss(val visitId: Long) : Event()
    }
}
