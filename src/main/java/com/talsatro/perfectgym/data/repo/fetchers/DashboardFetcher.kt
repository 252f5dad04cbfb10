/*
 * Builds the dashboard's data set by zipping twenty-seven source Observables into one AllData. The
 * returned extension function creates each source for the CompanyDataI receiver from the shared
 * api and db, covering classes, clubs, companies, scores, training bookings, notifications,
 * referrals and trainers. The zipped values are handed to mapFetchResult, and its lambda reads
 * each list back by its position in the source list.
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
 * Each cast checks only that the value is a List, because element types are erased. With this many
 * positional indices, a shifted entry would not fail here but only when its elements are read.
 */
@Suppress("UNCHECKED_CAST")
fun dashboardFetcher(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<AllData>> {
    // Every source is built on each invocation, so one dashboard fetch issues all twenty-seven
    // loads for the same receiver.
    return {
        // Zip needs one emission from each of the twenty-seven sources before it produces a
        // combined value, so the slowest source sets when the dashboard result appears, and an
        // error from any source ends the stream.
        zip(
            listOf(
                classesBookings(api, db)(this),
                classes(api, db)(this),
                classesParticipants(api, db)(this),
                classesRatings(api, db)(this),
                classesTags(api, db)(this),
                classesTypes(api, db)(this),
                classesTypesRatingSummaries(api, db)(this),
                classesTypeTags(api, db)(this),
                classesVisits(api, db)(this),
                clubs(api, db)(this),
                clubsPhotos(api, db)(this),
                clubUrls(api, db)(this),
                companies(api, db)(this),
                contacts(api, db)(this),
                equipment(api, db)(this),
                featureSettings(api, db)(this),
                openingHours(api, db)(this),
                openingHoursExceptions(api, db)(this),
                perfectScores(api, db)(this),
                perfectScoreLevels(api, db)(this),
                personalTrainingBookings(api, db)(this),
                pushNotifications(api, db)(this),
                referrals(api, db)(this),
                referralsPrizes(api, db)(this),
                referralsRules(api, db)(this),
                trainers(api, db)(this),
                trainersClubs(api, db)(this)
            )
        ) {
            // The named arguments are not in index order. For example, urls is filled from
            // clubUrls at index 11 but written last, companies is taken from index 12, and
            // notifications comes from pushNotifications at index 21. When adding a source, match
            // indices by position in the list above, not by the order of the arguments here.
            mapFetchResult(it) { data ->
                // Indices follow the order of the zipped sources above
                AllData(
                    classBookings = data[0] as List<DbClassBooking>,
                    classes = data[1] as List<DbClasses>,
                    classesParticipants = data[2] as List<DbClassesParticipant>,
                    classesRatings = data[3] as List<DbClassesRating>,
                    classesTags = data[4] as List<DbClassesTag>,
                    classesTypes = data[5] as List<DbClassesType>,
                    classesTypesRatingSummaries = data[6] as List<DbClassesTypesRatingSummary>,
                    classesTypesTags = data[7] as List<DbClassesTypeTag>,
                    classesVisits = data[8] as List<DbClassesVisit>,
                    clubs = data[9] as List<DbClub>,
                    clubsPhotos = data[10] as List<DbClubPhoto>,
                    companies = data[12] as List<DbCompany>,
                    contacts = data[13] as List<DbContact>,
                    equipment = data[14] as List<DbEquipment>,
                    featureSettings = data[15] as List<DbFeatureSetting>,
                    openingHours = data[16] as List<DbOpeningHours>,
                    openingHoursExceptions = data[17] as List<DbOpeningHoursExceptions>,
                    perfectScores = data[18] as List<DbPerfectScore>,
                    perfectScoreLevels = data[19] as List<DbPerfectScoreLevel>,
                    personalTrainingBookings = data[20] as List<DbPersonalTrainingBooking>,
                    notifications = data[21] as List<DbPushNotification>,
                    referrals = data[22] as List<DbReferral>,
                    referralsPrizes = data[23] as List<DbReferralsPrize>,
                    trainers = data[25] as List<DbTrainer>,
                    trainersClubs = data[26] as List<DbTrainerClub>,
                    urls = data[11] as List<DbUrl>
                )
            }
        }
    }
}
