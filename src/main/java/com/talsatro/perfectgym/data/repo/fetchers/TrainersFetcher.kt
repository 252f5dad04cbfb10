/*
 * Zips trainers, trainer clubs, trainer skills and the user's favourite trainers, all built from
 * one CompanyDataI receiver, into a single AllData.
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
 * The company's trainers with their clubs and skills, and the user's favourite trainers.
 */
@Suppress("UNCHECKED_CAST")
fun trainersFetcher(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<AllData>> {
    return {
        // Each source builder is called with api and db and then applied to the receiver. All four
        // must emit before any AllData is produced.
        zip(
            listOf(
                trainers(api, db)(this),
                trainersClubs(api, db)(this),
                trainersSkills(api, db)(this),
                favouriteTrainers(api, db)(this)
            )
        ) {
            // Indices 0 to 3 follow the list order. Adding a fifth source means appending it to
            // the list and casting data[4].
            mapFetchResult(it) { data ->
                // Indices follow the order of the zipped sources above
                AllData(
                    trainers = data[0] as List<DbTrainer>,
                    trainersClubs = data[1] as List<DbTrainerClub>,
                    trainersSkills = data[2] as List<DbTrainerSkill>,
                    favouriteTrainers = data[3] as List<DbFavouriteTrainer>
                )
            }
        }
    }
}
