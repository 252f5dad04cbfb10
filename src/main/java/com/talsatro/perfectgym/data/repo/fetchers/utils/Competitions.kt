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
 * The competitions list goes through the same fetch wiring. The remote result is written by
 * competitionsSave, and local reads use loadDbCompetitions on the same db.
 */
fun competitions(api: PerfectGymApi, db: PerfectGymDb): (token: TokenI) -> Observable<FetchDataResult<List<DbCompetition>>> = { token ->
    token.fetch(
        fetchLocal = competitionsCache(db),
        fetchRemote = competitionsRemote(api),
        onRemoteSuccess = competitionsSave(db),
        getFromLocal = db::loadDbCompetitions,
        cacheProvider = emptyList()
    )
}

/**
 * Attendances are fetched per token with their own cache, remote and save functions. The cache
 * default is an empty list, so nothing cached means an empty list, not null.
 */
fun competitionsAttendances(api: PerfectGymApi, db: PerfectGymDb): (token: TokenI) -> Observable<FetchDataResult<List<DbCompetitionAttendance>>> = { token ->
    token.fetch(
        fetchLocal = competitionsAttendancesCache(db),
        fetchRemote = competitionsAttendancesRemote(api),
        onRemoteSuccess = competitionsAttendancesSave(db),
        getFromLocal = db::loadDbCompetitionsAttendances,
        cacheProvider = emptyList()
    )
}

/**
 * Joins follow the same pattern. Keep the Save function and the loadDbCompetitionsJoins loader
 * pointed at the same table, or a reload after a save would miss what was written.
 */
fun competitionsJoins(api: PerfectGymApi, db: PerfectGymDb): (token: TokenI) -> Observable<FetchDataResult<List<DbCompetitionJoin>>> = { token ->
    token.fetch(
        fetchLocal = competitionsJoinsCache(db),
        fetchRemote = competitionsJoinsRemote(api),
        onRemoteSuccess = competitionsJoinsSave(db),
        getFromLocal = db::loadDbCompetitionsJoins,
        cacheProvider = emptyList()
    )
}

/**
 * Participants are loaded through loadDbCompetitionsParticipants. Note the plural "Competitions"
 * in the loader name, which differs from this function's name.
 */
fun competitionParticipants(
    api: PerfectGymApi,
    db: PerfectGymDb
): (token: TokenI) -> Observable<FetchDataResult<List<DbCompetitionParticipant>>> = { token ->
    token.fetch(
        fetchLocal = competitionParticipantsCache(db),
        fetchRemote = competitionParticipantsRemote(api),
        onRemoteSuccess = competitionParticipantsSave(db),
        getFromLocal = db::loadDbCompetitionsParticipants,
        cacheProvider = emptyList()
    )
}

/**
 * Progress entries are fetched per token. The empty list default makes a missing cache come back
 * as an empty result.
 */
fun competitionProgresses(
    api: PerfectGymApi,
    db: PerfectGymDb
): (token: TokenI) -> Observable<FetchDataResult<List<DbCompetitionProgress>>> = { token ->
    token.fetch(
        fetchLocal = competitionProgressesCache(db),
        fetchRemote = competitionProgressesRemote(api),
        onRemoteSuccess = competitionProgressesSave(db),
        getFromLocal = db::loadDbCompetitionsProgresses,
        cacheProvider = emptyList()
    )
}

/**
 * Tracking services reuse the same fetch wiring, with the db loader
 * loadDbCompetitionsTrackingServices.
 */
fun competitionTrackingServices(
    api: PerfectGymApi,
    db: PerfectGymDb
): (token: TokenI) -> Observable<FetchDataResult<List<DbCompetitionTrackingService>>> = { token ->
    token.fetch(
        fetchLocal = competitionTrackingServicesCache(db),
        fetchRemote = competitionTrackingServicesRemote(api),
        onRemoteSuccess = competitionTrackingServicesSave(db),
        getFromLocal = db::loadDbCompetitionsTrackingServices,
        cacheProvider = emptyList()
    )
}
