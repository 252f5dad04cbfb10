/*
 * State and event of the join screen: the services to pick from with a busy flag, and a join by
 * service id.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.data.TrackingService

interface JoinGame {

    /**
     * The tracking services the game counts, one of which the member joins with.
     */
    data class State(val trackingServices: List<TrackingService>, val isBusy: Boolean)

    sealed class Event {
        data class Join(val trackingServiceId: Long) : Event()
    }
}
