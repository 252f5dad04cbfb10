/*
 * Zip combiner for one tracking service that wraps it with the configuration list exactly as
 * passed; no matching by trackingServiceId is done here.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.ActivityConfiguration
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import io.reactivex.functions.BiFunction

class LoadTrackingServiceWithConfigurationsZip : BiFunction<TrackingService, List<ActivityConfiguration>, TrackingServiceWithConfigurations> {

    override fun apply(service: TrackingService, configurations: List<ActivityConfiguration>) =
        TrackingServiceWithConfigurations(service, configurations)
}
