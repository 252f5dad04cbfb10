/*
 * Exposes db::loadTrackingServiceWithConfigurations as a function object taking a Long, and its
 * Maybe may complete without a value.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Maybe

internal class LoadTrackingServiceWithConfigurationsReference(private val db: PerfectGymDb) :
    (Long) -> Maybe<TrackingServiceWithConfigurations> by db::loadTrackingServiceWithConfigurations
