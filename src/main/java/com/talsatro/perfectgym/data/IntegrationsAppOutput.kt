/*
 * Groups seven RxJava streams into one immutable value: tracking services, the optional selected
 * service with configurations, four Boolean in-progress flags for token request, connect,
 * disconnect and configuration switch, and Unit signals for database changes.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import kotlin.Unit

data class IntegrationsAppOutput(
        val trackingServicesS: Observable<List<TrackingService>>,
        val selectedTrackingServiceS: Observable<Optional<TrackingServiceWithConfigurations>>,
        val requestTokenInProgressS: Observable<Boolean>,
        val connectIntegrationInProgressS: Observable<Boolean>,
        val disconnectIntegrationInProgressS: Observable<Boolean>,
        val switchConfigurationInProgressS: Observable<Boolean>,
        val dbChangeS: Observable<Unit>
)
