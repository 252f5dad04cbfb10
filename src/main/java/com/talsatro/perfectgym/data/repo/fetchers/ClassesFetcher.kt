/*
 * Fetches every class-related dataset for the companies receiver and combines the results into one
 * AllData. The returned extension function builds ten source Observables with the shared api and
 * db. It zips them and passes the zipped values to mapFetchResult, together with a lambda that
 * reads each value by its position in the source list.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.*
import com.talsatro.perfectgym.data.repo.CompaniesI
import com.talsatro.perfectgym.data.repo.fetchers.utils.*
import com.talsatro.perfectgym.data.repo.mapFetchResult
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable
import io.reactivex.Observable.zip

/**
 * The casts below are unchecked because element types are erased at runtime, so a list placed at
 * the wrong index passes the cast and only fails when one of its elements is read as the wrong
 * type.
 */
@Suppress("UNCHECKED_CAST")
fun classesFetcher(api: PerfectGymApi, db: PerfectGymDb): CompaniesI.() -> Observable<FetchDataResult<AllData>> {
    // The sources are created each time the returned function is invoked, using whatever receiver
    // it is called on.
    return {
        // Zip combines the n-th emission of every source, so the combiner runs only once all ten
        // have emitted, and an error from any source terminates the combined stream.
        zip(
            listOf(
                classesBookings(api, db)(this),
                favouriteClasses(api, db)(this),
                multipleCompaniesClasses(api, db)(this),
                classesParticipants(api, db)(this),
                classesRatings(api, db)(this),
                classesTypesRatingSummaries(api, db)(this),
                classesTags(api, db)(this),
                classesTypesMultipleCompanies(api, db)(this),
                classesTypeTags(api, db)(this),
                classesVisits(api, db)(this)
            )
        ) {
            // Ratings summaries are at index 5 and tags at index 6, as in the list above, even
            // though the named arguments below give tags first. Classes come from
            // multipleCompaniesClasses at index 2, and classes types come from
            // classesTypesMultipleCompanies at index 7.
            mapFetchResult(it) { dataList ->
                // Indices follow the order of the zipped sources above
                AllData(
                    classBookings = dataList[0] as List<DbClassBooking>,
                    favouriteClasses = dataList[1] as List<DbFavouriteClassType>,
                    classes = dataList[2] as List<DbClasses>,
                    classesParticipants = dataList[3] as List<DbClassesParticipant>,
                    classesRatings = dataList[4] as List<DbClassesRating>,
                    classesTags = dataList[6] as List<DbClassesTag>,
                    classesTypesRatingSummaries = dataList[5] as List<DbClassesTypesRatingSummary>,
                    classesTypes = dataList[7] as List<DbClassesType>,
                    classesTypesTags = dataList[8] as List<DbClassesTypeTag>,
                    classesVisits = dataList[9] as List<DbClassesVisit>
                )
            }
        }
    }
}
