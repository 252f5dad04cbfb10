/*
 * Loads the data that describes a company, from classes and clubs to trainers and urls, and
 * combines it into a CompanyData. Thirteen source Observables are built for the CompanyDataI
 * receiver from the shared api and db and then zipped together. The zipped values go to
 * mapFetchCompanyDataResult rather than mapFetchResult, so this path produces
 * FetchDataResult<CompanyData> instead of AllData.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.*
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.data.repo.fetchers.utils.*
import com.talsatro.perfectgym.data.repo.mapFetchCompanyDataResult
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable
import io.reactivex.Observable.zip

/**
 * Element types are erased, so each cast only verifies that the value is a List; a source out of
 * order shows up later as a ClassCastException when its elements are used.
 */
@Suppress("UNCHECKED_CAST")
fun companyDataFetcher(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<CompanyData>> {
    // The receiver is passed on to every source builder, so all thirteen fetches use the same
    // company data.
    return {
        // Zip waits for every source to emit before combining. If one source completes early, no
        // further combined results are produced, and one error fails the whole fetch.
        zip(
            listOf(
                classes(api, db)(this),
                classesTypes(api, db)(this),
                clubsLimits(api, db)(this),
                clubsPhotos(api, db)(this),
                contacts(api, db)(this),
                equipment(api, db)(this),
                openingHours(api, db)(this),
                openingHoursExceptions(api, db)(this),
                personalTrainingTypes(api, db)(this),
                trainers(api, db)(this),
                trainersClubs(api, db)(this),
                trainersSkills(api, db)(this),
                urls(api, db)(this)
            )
        ) {
            // Indices 0 to 12 follow the source list exactly, for example trainersClubs at 10 and
            // urls at 12. Adding or removing a source therefore shifts every later index here.
            mapFetchCompanyDataResult(it) { data ->
                // Indices follow the order of the zipped sources above
                CompanyData(
                    classes = data[0] as List<DbClasses>,
                    classesTypes = data[1] as List<DbClassesType>,
                    clubLimits = data[2] as List<DbClubLimit>,
                    clubsPhotos = data[3] as List<DbClubPhoto>,
                    contacts = data[4] as List<DbContact>,
                    equipment = data[5] as List<DbEquipment>,
                    openingHours = data[6] as List<DbOpeningHours>,
                    openingHoursExceptions = data[7] as List<DbOpeningHoursExceptions>,
                    personalTrainingTypes = data[8] as List<DbPersonalTrainingType>,
                    trainers = data[9] as List<DbTrainer>,
                    trainersClubs = data[10] as List<DbTrainerClub>,
                    trainersSkills = data[11] as List<DbTrainerSkill>,
                    urls = data[12] as List<DbUrl>
                )
            }
        }
    }
}
