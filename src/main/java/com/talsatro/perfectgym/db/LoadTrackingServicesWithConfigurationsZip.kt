/*
 * Zip combiner that attaches to each tracking service the configurations whose trackingServiceId
 * equals its id, keeping the order of the service list.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.ActivityConfiguration
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import io.reactivex.functions.BiFunction

class LoadTrackingServicesWithConfigurationsZip : BiFunction<List<TrackingService>, List<ActivityConfiguration>, List<TrackingServiceWithConfigurations>> {

    override fun apply(services: List<TrackingService>, configurations: List<ActivityConfiguration>): List<TrackingServiceWithConfigurations> {
        // Services without any configurations get an empty list
        val configurationsByServiceId = configurations.groupBy { it.trackingServiceId }
        // Configurations that point at an id absent from services are dropped; for example,
        // configurations for ids 5, 5, 7 and services 5, 9 give two for service 5 and none for
        // service 9.
        return services.map {
            TrackingServiceWithConfigurations(
                it,
                configurationsByServiceId[it.id].orEmpty()
            )
        }.toMutableList()
    }
}
