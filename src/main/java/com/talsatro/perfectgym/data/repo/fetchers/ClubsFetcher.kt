/*
 * Gathers club-related datasets for a CompanyDataI receiver into one AllData. Nine source
 * Observables are built from the shared api and db and zipped together. The zipped values go to
 * mapFetchResult, where each value is read back by its position in the source list and cast to the
 * matching Db list type.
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
 * These unchecked casts only check that each value is a List; a source out of order is not caught
 * until its elements are read.
 */
@Suppress("UNCHECKED_CAST")
fun clubsFetcher(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<AllData>> {
    return {
        // The combiner fires once per set of matching emissions from all nine sources, and any
        // single source's error ends the stream.
        zip(
            listOf(
                clubs(api, db)(this),
                clubsLimits(api, db)(this),
                clubsPhotos(api, db)(this),
                clubUrls(api, db)(this),
                contacts(api, db)(this),
                equipment(api, db)(this),
                favouriteClubs(api, db)(this),
                openingHours(api, db)(this),
                openingHoursExceptions(api, db)(this)
            )
        ) {
            // The urls field is filled from clubUrls at index 3. Inserting a source into the list
            // above means shifting every later index here to match.
            mapFetchResult(it) { data ->
                // Indices follow the order of the zipped sources above
                AllData(
                    clubs = data[0] as List<DbClub>,
                    clubLimits = data[1] as List<DbClubLimit>,
                    clubsPhotos = data[2] as List<DbClubPhoto>,
                    urls = data[3] as List<DbUrl>,
                    contacts = data[4] as List<DbContact>,
                    equipment = data[5] as List<DbEquipment>,
                    favouriteClubs = data[6] as List<DbFavouriteClub>,
                    openingHours = data[7] as List<DbOpeningHours>,
                    openingHoursExceptions = data[8] as List<DbOpeningHoursExceptions>
                )
            }
        }
    }
}
