/*
 * Combines four sources for a TokenI receiver into one AllData: tracking services, their
 * activities, their connections, and activity configurations.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.*
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetchers.utils.*
import com.talsatro.perfectgym.data.repo.mapFetchResult
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable
import io.reactivex.Observable.zip

/**
 * The tracking services, their activities and connections, and the activities configurations.
 */
@Suppress("UNCHECKED_CAST")
fun trackingServicesFetcher(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<AllData>> {
    return {
        // zip emits only when all four sources have produced an item, so the slowest source
        // decides when the AllData appears. Any error ends the fetch.
        zip(
            listOf(
                trackingServices(api, db)(this),
                trackingServicesActivities(api, db)(this),
                trackingServicesConnections(api, db)(this),
                activitiesConfigurations(api, db)(this)
            )
        ) {
            // The activitiesConfigurations source fills trackingServicesActivitiesConfiguration,
            // so the source name and field name differ. Index 3 must stay paired with the fourth
            // source.
            mapFetchResult(it) { data ->
                // Indices follow the order of the zipped sources above
                AllData(
                    trackingServices = data[0] as List<DbTrackingService>,
                    trackingServicesActivities = data[1] as List<DbTrackingServiceActivity>,
                    trackingServicesConnections = data[2] as List<DbTrackingServiceConnection>,
                    trackingServicesActivitiesConfiguration = data[3] as List<DbActivityConfiguration>
                )
            }
        }
    }
}
