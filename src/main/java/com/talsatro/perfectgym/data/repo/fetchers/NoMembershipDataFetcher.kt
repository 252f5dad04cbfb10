/*
 * Builds, for a token context given as the lambda receiver, one observable that combines fifteen
 * per-table fetch helpers and folds their results into a NoMembershipData. It follows the same
 * pattern as the membership fetcher. Each helper is bound to api and db, invoked with the same
 * TokenI receiver and zipped, and the combined array is passed to mapFetchNoMembershipResult,
 * whose lambda casts each element by position. The challengesTrackingServices helper is a source
 * here as well as in the membership fetcher, so that helper runs on both paths.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.*
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.mapFetchNoMembershipResult
import com.talsatro.perfectgym.data.repo.fetchers.utils.activitiesConfigurations
import com.talsatro.perfectgym.data.repo.fetchers.utils.challengesTrackingServices
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesTags
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesTypeTags
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesTypesRatingSummaries
import com.talsatro.perfectgym.data.repo.fetchers.utils.clubs
import com.talsatro.perfectgym.data.repo.fetchers.utils.companies
import com.talsatro.perfectgym.data.repo.fetchers.utils.goals
import com.talsatro.perfectgym.data.repo.fetchers.utils.goalsProgress
import com.talsatro.perfectgym.data.repo.fetchers.utils.remoteAccounts
import com.talsatro.perfectgym.data.repo.fetchers.utils.timelineActivities
import com.talsatro.perfectgym.data.repo.fetchers.utils.timelineActivitiesStats
import com.talsatro.perfectgym.data.repo.fetchers.utils.trackingServices
import com.talsatro.perfectgym.data.repo.fetchers.utils.trackingServicesActivities
import com.talsatro.perfectgym.data.repo.fetchers.utils.trackingServicesConnections
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Observable

/**
 * Each call of the returned lambda builds fresh observables from all fifteen helpers, and this
 * code keeps nothing between calls. The zipped stream emits once per round in which all fifteen
 * sources have each emitted. If a single source emits nothing, the caller gets no NoMembershipData
 * from that round. With the default zip behaviour, an error from one source is passed on and ends
 * the stream for every source. To add a source, append it to this list and read it at its
 * position, 15, in the constructor call below.
 */
fun noMembershipFetcher(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<NoMembershipData>> = {
    Observable.zip(listOf(
            activitiesConfigurations(api, db).invoke(this),
            challengesTrackingServices(api, db).invoke(this),
            classesTags(api, db).invoke(this),
            classesTypesRatingSummaries(api, db).invoke(this),
            classesTypeTags(api, db).invoke(this),
            clubs(api, db).invoke(this),
            companies(api, db).invoke(this),
            goals(api, db).invoke(this),
            goalsProgress(api, db).invoke(this),
            remoteAccounts(api, db).invoke(this),
            timelineActivities(api, db).invoke(this),
            timelineActivitiesStats(api, db).invoke(this),
            trackingServices(api, db).invoke(this),
            trackingServicesActivities(api, db).invoke(this),
            trackingServicesConnections(api, db).invoke(this)
    )) { list ->
        mapFetchNoMembershipResult(list) {
            // Indices follow the position of each source in the zip list above, not the order of
            // the arguments here: goals and goalsProgresses read positions 7 and 8. Casts are
            // checked only against List because of erasure, so a mismatched index shows up only
            // when an element is used.
            NoMembershipData(
                    activitiesConfigurations = it[0] as List<DbActivityConfiguration>,
                    challengesTrackingServices = it[1] as List<DbChallengeTrackingService>,
                    classesTags = it[2] as List<DbClassesTag>,
                    classesTypesRatingSummaries = it[3] as List<DbClassesTypesRatingSummary>,
                    classesTypesTags = it[4] as List<DbClassesTypeTag>,
                    clubs = it[5] as List<DbClub>,
                    companies = it[6] as List<DbCompany>,
                    goals = it[7] as List<DbGoal>,
                    goalsProgresses = it[8] as List<DbGoalProgress>,
                    remoteAccounts = it[9] as List<DbRemoteAccount>,
                    timelineActivities = it[10] as List<DbTimelineActivity>,
                    timelineActivitiesStats = it[11] as List<DbTimelineActivityStat>,
                    trackingServices = it[12] as List<DbTrackingService>,
                    trackingServicesActivities = it[13] as List<DbTrackingServiceActivity>,
                    trackingServicesConnections = it[14] as List<DbTrackingServiceConnection>
            )
        }
    }
}
