/*
 * Builds the integration-details state and app events for the selected tracking service. States
 * are rebuilt from that service, except that a configuration switch is applied optimistically to
 * the last state kept in a relay and marked in progress until the busy flag drops. Disconnect
 * events drive a confirmation dialog and, once confirmed, a request for the service's connection
 * id.
 */
package com.talsatro.perfectgym.profile.integrations.details

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppEvent.User
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.profile.integrations.details.IntegrationDetails.Event
import com.talsatro.perfectgym.profile.integrations.details.IntegrationDetails.Event.CancelDisconnection
import com.talsatro.perfectgym.profile.integrations.details.IntegrationDetails.Event.ConfirmDisconnection
import com.talsatro.perfectgym.profile.integrations.details.IntegrationDetails.Event.DisconnectIntegration
import com.talsatro.perfectgym.profile.integrations.details.IntegrationDetails.Event.SwitchConfiguration
import com.talsatro.perfectgym.profile.integrations.details.IntegrationDetails.State
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Observable.merge
import io.reactivex.Observable.mergeArray
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.withLatestFrom

fun integrationDetailsModelImpl(appModelOutput: AppModelOutput, eventS: Observable<Event>) =
    integrationDetailsModelImpl(
        appModelOutput.integrations.selectedTrackingServiceS,
        appModelOutput.isBusyS,
        eventS
    )

fun integrationDetailsModelImpl(
    selectedTrackingServiceS: Observable<Optional<TrackingServiceWithConfigurations>>,
    isBusyS: Observable<Boolean>,
    eventS: Observable<Event>
): Pair<Observable<State>, Observable<AppEvent>> {
    // Emits once per transition of the busy flag to false. Repeated false values are dropped, but
    // an initial false still counts as an end.
    val busyEndS = isBusyS.distinctUntilChanged().filter { !it }.map { Unit }
    val stateRelay = BehaviorRelay.createDefault(State())
    val switchConfigurationS = eventS.ofType<SwitchConfiguration>()
    // True from a switch event until the next busy end. It starts false, so the filter below has a
    // value before any switch.
    val isSwitchInProgressS =
        switchConfigurationS.map { true }.mergeWith(busyEndS.map { false }).startWith(false)
            .shareStatesForever()

    // Selected service updates are ignored while a configuration switch is in progress
    val selectedTrackingServiceStateS = selectedTrackingServiceS.filterNotNull()
        .filter { !isSwitchInProgressS.blockingFirst() }
        .map { it.toState() }

    val switchConfigurationStateS =
        switchConfigurationS.withLatestFrom(stateRelay,
            BiFunction<SwitchConfiguration, State, State> { action, state ->
                state.copy(activitiesConfigurations = state.activitiesConfigurations.map {
                    // Only the configuration with the event's id changes. For example, with
                    // configs 1 and 2, switching id 2 on leaves config 1 as it was.
                    if (it.id == action.id) it.copy(turnOn = action.turnOn) else it
                }, isInProgress = true)
            })

    // When the busy flag drops, the state is rebuilt from the latest selected service, which
    // clears isInProgress because toState defaults it to false.
    val updateConfigurationStateS =
        busyEndS.map { false }.mapToLatestFrom(selectedTrackingServiceS.filterNotNull()).map { it.toState() }

    // The dialog branch rebuilds from the service with only the dialog flag set. The disconnect
    // branch shows progress only when a connection id exists and clears it at the next busy end.
    val viewStateS = mergeArray(
        merge(
            selectedTrackingServiceStateS,
            switchConfigurationStateS,
            updateConfigurationStateS
        ),
        eventS.ofType<DisconnectIntegration>().map { true }
            .mergeWith(eventS.ofType<ConfirmDisconnection>().map { false })
            .mergeWith(eventS.ofType<CancelDisconnection>().map { false })
            .withLatestFrom(selectedTrackingServiceS.filterNotNull()).map { (isVisible, state) ->
                state.toState(isDisconnectDialogVisible = isVisible)
            },
        eventS.ofType<ConfirmDisconnection>()
            .mapToLatestFrom(selectedTrackingServiceS.filterNotNull())
            .map { it.trackingService?.connectionId.optional }
            .filterNotNull()
            .map { true }
            .mergeWith(busyEndS.map { false })
            .withLatestFrom(selectedTrackingServiceS.filterNotNull())
            .map { (isInProgress, state) -> state.toState(isInProgress = isInProgress) }
    )

    // A confirmation for a service with no connection id sends no disconnect event.
    val appEventS: Observable<AppEvent> = merge(
        eventS.ofType<SwitchConfiguration>().map { User.Integrations.SwitchConfiguration(it.id, it.turnOn) },
        eventS.ofType<ConfirmDisconnection>()
            .mapToLatestFrom(selectedTrackingServiceS.filterNotNull())
            .map { it.trackingService?.connectionId.optional }
            .filterNotNull()
            .map { User.Integrations.DisconnectIntegration(it) }
    )

    // Feeding the relay lets switch events read the last emitted state. Callers receive viewStateS
    // itself, not the relay.
    viewStateS.subscribeForever(stateRelay)

    return viewStateS to appEventS
}

/**
 * Both flags default to false, so any rebuild closes the dialog and clears progress unless the
 * caller passes them.
 */
fun TrackingServiceWithConfigurations.toState(
    isInProgress: Boolean = false,
    isDisconnectDialogVisible: Boolean = false
): State =
    State(
        trackingService,
        activitiesConfigurations,
        isInProgress,
        isDisconnectDialogVisible
    )
