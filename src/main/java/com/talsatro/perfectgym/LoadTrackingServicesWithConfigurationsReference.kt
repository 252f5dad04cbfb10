/*
 * Exposes db::loadTrackingServicesWithConfigurations as a no-argument function object that, unlike
 * the Long-keyed variant, returns a Single list.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single

internal class LoadTrackingServicesWithConfigurationsReference(private val db: PerfectGymDb) :
    () -> Single<List<TrackingServiceWithConfigurations>> by db::loadTrackingServicesWithConfigurations
