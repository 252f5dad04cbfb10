/*
 * Builds a fetcher that loads the timeline activities and their stats and merges them into one
 * AllData; fields not named take AllData's defaults.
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
 * The timeline activities and their stats.
 */
@Suppress("UNCHECKED_CAST")
fun activitiesFetcher(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<AllData>> {
    return {
        // zip pairs the n-th result of each source, so a combined result waits for both. If one
        // source completes, the output completes too.
        zip(
            listOf(
                timelineActivities(api, db)(this),
                timelineActivitiesStats(api, db)(this)
            )
        ) {
            mapFetchResult(it) { data ->
                // Indices follow the order of the zipped sources above
                AllData(
                    timelineActivities = data[0] as List<DbTimelineActivity>,
                    timelineActivitiesStats = data[1] as List<DbTimelineActivityStat>
                )
            }
        }
    }
}
