/*
 * Merges goals and goal progress, both built from a TokenI receiver, into one AllData. Only those
 * two fields are set; the other fields keep their defaults.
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
 * The goals and their progresses.
 */
@Suppress("UNCHECKED_CAST")
fun goalsFetcher(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<AllData>> {
    return {
        // An AllData is emitted only once both sources have produced an item. If one source
        // completes first, the zipped Observable completes with it.
        zip(
            listOf(
                goals(api, db)(this),
                goalsProgress(api, db)(this)
            )
        ) {
            mapFetchResult(it) { data ->
                // Indices follow the order of the zipped sources above
                AllData(
                    goals = data[0] as List<DbGoal>,
                    goalsProgresses = data[1] as List<DbGoalProgress>
                )
            }
        }
    }
}
