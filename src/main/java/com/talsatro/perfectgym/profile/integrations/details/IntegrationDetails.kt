/*
 * Declares the details state for one service: its activity switches, a busy flag and whether the
 * disconnect confirmation shows. Also declares the events for toggling a switch and for asking,
 * confirming or cancelling a disconnect.
 */
package com.talsatro.perfectgym.profile.integrations.details

import com.talsatro.perfectgym.data.ActivityConfiguration
import com.talsatro.perfectgym.data.TrackingService

interface IntegrationDetails {

    data class State(
        val trackingService: TrackingService? = null,
        val activitiesConfigurations: List<ActivityConfiguration> = emptyList(),
        val isInProgress: Boolean = false,
        val isDisconnectDialogVisible: Boolean = false
    )

    sealed class Event {
        /**
         * Carries the configuration's id and the switch's new checked state.
         */
        data class SwitchConfiguration(val id: Long, val turnOn: Boolean) : Event()
        /**
         * Asks for confirmation; only ConfirmDisconnection disconnects.
         */
        object DisconnectIntegration : Event()
        object ConfirmDisconnection : Event()
        object CancelDisconnection : Event()
    }
}
