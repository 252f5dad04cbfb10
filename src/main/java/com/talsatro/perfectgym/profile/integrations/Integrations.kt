/*
 * Declares the integrations list state and the event that chooses one service, with its connected
 * flag.
 */
package com.talsatro.perfectgym.profile.integrations

import com.talsatro.perfectgym.data.TrackingService

interface Integrations {

    data class State(val trackingServices: List<TrackingService> = emptyList())

    sealed class Event {
        data class ChooseIntegration(val id: Long, val isConnected: Boolean) : Event()
    }
}
