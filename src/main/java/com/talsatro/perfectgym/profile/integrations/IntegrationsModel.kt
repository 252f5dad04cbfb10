/*
 * Builds the integrations model as a pair of streams. The state is the tracking service list,
 * wrapped unchanged in Integrations.State. Each ChooseIntegration event maps to an app event that
 * keeps the id and the connected flag.
 */
package com.talsatro.perfectgym.profile.integrations

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.TrackingService

import io.reactivex.Observable

/**
 * Takes the integrations service list from the app output and delegates to the stream overload.
 */
fun integrationsModelImpl(appModelOutput: AppModelOutput, eventS: Observable<Integrations.Event>): Pair<Observable<Integrations.State>, Observable<AppEvent>> =
        integrationsModelImpl(appModelOutput.integrations.trackingServicesS, eventS)

/**
 * The tracking services that can be connected; choosing one connects it, or opens its details
 * when it is connected already.
 */
fun integrationsModelImpl(trackingServicesS: Observable<List<TrackingService>>,
                          eventS: Observable<Integrations.Event>): Pair<Observable<Integrations.State>, Observable<AppEvent>> =
        trackingServicesS.map(Integrations::State) to eventS.map { event ->
            when (event) {
                is Integrations.Event.ChooseIntegration -> AppEvent.User.Integrations.ChooseIntegration(event.id, event.isConnected)
            }
        }
