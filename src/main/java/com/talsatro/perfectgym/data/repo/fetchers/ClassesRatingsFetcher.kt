/*
 * Combines three sources for a CompanyDataI receiver into one AllData: class ratings, the visits
 * still to rate, and class type rating summaries. Each source builder is first called with api and
 * db, and the function it returns is then applied to the receiver.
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
 * The ratings, the visits still to rate, and the rating summaries of the classes types.
 */
@Suppress("UNCHECKED_CAST")
fun classesRatingsFetcher(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<AllData>> {
    return {
        // zip pairs the nth item of each source, so it emits only after all three have emitted. An
        // error from any source ends the combined Observable with that error.
        zip(
            listOf(
                classesRatings(api, db)(this),
                classesVisits(api, db)(this),
                classesTypesRatingSummaries(api, db)(this)
            )
        ) {
            // To add a source, append it to the list and read it at the next index. Inserting it
            // in the middle shifts every later index and breaks the casts below.
            mapFetchResult(it) { data ->
                // Indices follow the order of the zipped sources above
                AllData(
                    classesRatings = data[0] as List<DbClassesRating>,
                    classesVisits = data[1] as List<DbClassesVisit>,
                    classesTypesRatingSummaries = data[2] as List<DbClassesTypesRatingSummary>
                )
            }
        }
    }
}
