/*
 * Builds factories for activity configurations and three tracking-service datasets, and each one
 * needs only a TokenI receiver. Each returned lambda calls fetch with the dataset's db
 * max-timestamp query, api getter, db save and db load functions, then an empty list of the same
 * element type. The references are bound when the factory is called, so one lambda can be invoked
 * with different tokens.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbActivityConfiguration
import com.talsatro.perfectgym.data.DbTrackingService
import com.talsatro.perfectgym.data.DbTrackingServiceActivity
import com.talsatro.perfectgym.data.DbTrackingServiceConnection
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * The activity configurations come from api::getActivitiesConfigurations and are stored through
 * the matching db save and load pair.
 */
fun activitiesConfigurations(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<List<DbActivityConfiguration>>> =
    {
        fetch(db::loadDbActivitiesConfigurationsMaxTimestamp,
            api::getActivitiesConfigurations,
            db::saveDbActivitiesConfigurations,
            db::loadDbActivitiesConfigurations,
            emptyList())
    }

/**
 * Each invocation calls fetch again, so every subscriber path gets its own Observable.
 */
fun trackingServices(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<List<DbTrackingService>>> =
    {
        fetch(db::loadDbTrackingServicesMaxTimestamp,
            api::getTrackingServices,
            db::saveDbTrackingServices,
            db::loadDbTrackingServices,
            emptyList())
    }

/**
 * Follows the same argument order as the others: timestamp loader, api getter, saver, loader, then
 * empty list.
 */
fun trackingServicesActivities(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<List<DbTrackingServiceActivity>>> =
    {
        fetch(db::loadDbTrackingServicesActivitiesMaxTimestamp,
            api::getTrackingServicesActivities,
            db::saveDbTrackingServicesActivities,
            db::loadDbTrackingServicesActivities,
            emptyList())
    }

/**
 * The emptyList() argument is inferred as List<DbTrackingServiceConnection> from the declared
 * return type.
 */
fun trackingServicesConnections(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<List<DbTrackingServiceConnection>>> =
    {
        fetch(db::loadDbTrackingServicesConnectionsMaxTimestamp,
            api::getTrackingServicesConnections,
            db::saveDbTrackingServicesConnections,
            db::loadDbTrackingServicesConnections,
            emptyList())
    }
