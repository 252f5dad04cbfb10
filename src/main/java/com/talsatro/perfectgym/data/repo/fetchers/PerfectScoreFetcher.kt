/*
 * Fetches perfect scores and perfect score levels for a CompanyDataI receiver and emits them
 * together in one AllData.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.*
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.data.repo.fetchers.utils.*
import com.talsatro.perfectgym.data.repo.mapFetchResult
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable
import io.reactivex.Observable.zip

/**
 * The perfect scores and the levels of the remote account.
 */
@Suppress("UNCHECKED_CAST")
fun perfectScoreFetcher(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<AllData>> {
    return {
        // Both sources are built anew each time the returned lambda runs, because the builders are
        // called inside it and not when perfectScoreFetcher is called.
        zip(
            listOf(
                perfectScores(api, db)(this),
                perfectScoreLevels(api, db)(this)
            )
        ) {
            // Index 0 holds the scores and index 1 the levels. Swapping the two sources in the
            // list would compile, but the rows would then be read as the wrong type.
            mapFetchResult(it) { data ->
                // Indices follow the order of the zipped sources above
                AllData(
                    perfectScores = data[0] as List<DbPerfectScore>,
                    perfectScoreLevels = data[1] as List<DbPerfectScoreLevel>
                )
            }
        }
    }
}
