/*
 * Builds six fetchers, one for each competition-related list, all shaped alike. Each function
 * captures api and db and returns a function from a token to an Observable of FetchDataResult,
 * which token.fetch produces. Each passes the same five arguments: a cache reader and saver built
 * from db, a remote getter built from api, a db loader bound to the captured db, and an empty list
 * as the empty item.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbCompetition
import com.talsatro.perfectgym.data.DbCompetitionAttendance
import com.talsatro.perfectgym.data.DbCompetitionJoin
import com.talsatro.perfectgym.data.DbCompetitionParticipant
import com.talsatro.perfectgym.data.DbCompetitionProgress
import com.talsatro.perfectgym.data.DbCompetitionTrackingService
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * Competitions fetcher; the Cache, Remote and Save factories are evaluated inside the lambda, so
 * each token call gets new instances.
 */
fun competitions(api: PerfectGymApi, db: PerfectGymDb): (token: TokenI) -> Observable<FetchDataResult<List<DbCompetition>>> = { token ->
    token.fetch(
        dbLoadParams = competitionsCache(db),
        apiGet = competitionsRemote(api),
        dbSaveData = competitionsSave(db),
        dbLoadData = db::loadDbCompetitions,
        emptyItem = emptyList()
    )
}

/**
 * Attendances fetcher; db::loadDbCompetitionsAttendances is a bound reference, so it always reads
 * from the db captured here.
 */
fun competitionsAttendances(api: PerfectGymApi, db: PerfectGymDb): (token: TokenI) -> Observable<FetchDataResult<List<DbCompetitionAttendance>>> = { token ->
    token.fetch(
        dbLoadParams = competitionsAttendancesCache(db),
        apiGet = competitionsAttendancesRemote(api),
        dbSaveData = competitionsAttendancesSave(db),
        dbLoadData = db::loadDbCompetitionsAttendances,
        emptyItem = emptyList()
    )
}

/**
 * Joins fetcher; emptyList() takes its element type from the declared return type, here
 * DbCompetitionJoin.
 */
fun competitionsJoins(api: PerfectGymApi, db: PerfectGymDb): (token: TokenI) -> Observable<FetchDataResult<List<DbCompetitionJoin>>> = { token ->
    token.fetch(
        dbLoadParams = competitionsJoinsCache(db),
        apiGet = competitionsJoinsRemote(api),
        dbSaveData = competitionsJoinsSave(db),
        dbLoadData = db::loadDbCompetitionsJoins,
        emptyItem = emptyList()
    )
}

/**
 * Participants fetcher; its loader is loadDbCompetitionsParticipants, with Competitions in the
 * plural, unlike the factory prefix competitionParticipants.
 */
fun competitionParticipants(
    api: PerfectGymApi,
    db: PerfectGymDb
): (token: TokenI) -> Observable<FetchDataResult<List<DbCompetitionParticipant>>> = { token ->
    token.fetch(
        dbLoadParams = competitionParticipantsCache(db),
        apiGet = competitionParticipantsRemote(api),
        dbSaveData = competitionParticipantsSave(db),
        dbLoadData = db::loadDbCompetitionsParticipants,
        emptyItem = emptyList()
    )
}

/**
 * Progresses fetcher; the token goes to fetch unchanged, and no list-specific parameters are added
 * here.
 */
fun competitionProgresses(
    api: PerfectGymApi,
    db: PerfectGymDb
): (token: TokenI) -> Observable<FetchDataResult<List<DbCompetitionProgress>>> = { token ->
    token.fetch(
        dbLoadParams = competitionProgressesCache(db),
        apiGet = competitionProgressesRemote(api),
        dbSaveData = competitionProgressesSave(db),
        dbLoadData = db::loadDbCompetitionsProgresses,
        emptyItem = emptyList()
    )
}

/**
 * Tracking services fetcher; no step objects are shared between the six fetchers, so changing a
 * loader or saver here affects only this list.
 */
fun competitionTrackingServices(
    api: PerfectGymApi,
    db: PerfectGymDb
): (token: TokenI) -> Observable<FetchDataResult<List<DbCompetitionTrackingService>>> = { token ->
    token.fetch(
        dbLoadParams = competitionTrackingServicesCache(db),
        apiGet = competitionTrackingServicesRemote(api),
        dbSaveData = competitionTrackingServicesSave(db),
        dbLoadData = db::loadDbCompetitionsTrackingServices,
        emptyItem = emptyList()
    )
}
