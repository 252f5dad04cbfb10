/*
 * Builds a fetcher for a company's input that reloads the class bookings and the classes together
 * and merges them into one AllData; fields not named take AllData's defaults.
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
 * Run after a class is booked or unbooked: the bookings, and the company's classes, whose
 * attendance changes with them.
 */
@Suppress("UNCHECKED_CAST")
fun bookingFetcher(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<AllData>> {
    return {
        // A combined result needs one emission from each source, so a slow classes load also holds
        // back the bookings.
        zip(
            listOf(
                classesBookings(api, db)(this),
                classes(api, db)(this)
            )
        ) {
            // Both casts are unchecked, so a list of the wrong type would fail only when its
            // elements are read.
            mapFetchResult(it) { data ->
                // Indices follow the order of the zipped sources above
                AllData(
                    classBookings = data[0] as List<DbClassBooking>,
                    classes = data[1] as List<DbClasses>
                )
            }
        }
    }
}
