/*
 * Builds a fetch of class participants alone. The returned lambda, run on a RemoteAccountI,
 * applies the classesParticipants source to that receiver and wraps the resulting list in an
 * AllData.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.*
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.fetchers.utils.*
import com.talsatro.perfectgym.data.repo.mapFetchResult
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable
import io.reactivex.Observable.zip

/**
 * The participants of the classes.
 */
@Suppress("UNCHECKED_CAST")
fun classesParticipantsFetcher(api: PerfectGymApi, db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<AllData>> {
    // The lambda gets its receiver type from the declared return type, so this inside it is the
    // RemoteAccountI that the source is applied to.
    return {
        // With only one source, zip works as a map: each item the source emits becomes one
        // AllData.
        zip(
            listOf(
                classesParticipants(api, db)(this)
            )
        ) {
            // The cast is unchecked. At runtime only List is verified, so a wrong element type
            // shows up later, when the rows are read.
            mapFetchResult(it) { data ->
                // Indices follow the order of the zipped sources above
                AllData(
                    classesParticipants = data[0] as List<DbClassesParticipant>
                )
            }
        }
    }
}
