package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb

/**
 * Builds the fetcher for challenges; every function in this file wires one entity's local lookup,
 * remote call, save and load into token.fetch, and a missing token yields an empty list rather
 * than the fetched one.
 */
fun challenges(api: PerfectGymApi, db: PerfectGymDb): FetchRemoteChallenges = { token ->
    token.fetch(
            dbLoadParams = db::loadDbChallengesMaxTimestamp,
            apiGet = api::challengesRemote,
            dbSaveData = db::saveDbChallenges,
            dbLoadData = db::loadDbChallenges,
            emptyItem = emptyList()
    )
}

/**
 * Attendances are read back through loadDbChallengesAttendances, whose name differs from the save
 * side; keep the pair matched when renaming.
 */
fun challengeAttendances(api: PerfectGymApi, db: PerfectGymDb): FetchRemoteChallengeAttendances = { token ->
    token.fetch(
            dbLoadParams = db::loadDbChallengesAttendancesMaxTimestamp,
            apiGet = api::challengeAttendancesRemote,
            dbSaveData = db::saveDbChallengesAttendances,
            dbLoadData = db::loadDbChallengesAttendances,
            emptyItem = emptyList()
    )
}


/**
 * Same wiring as challenges; emptyItem means a fetch without a token returns an empty list of joins.
 */
fun challengeJoins(api: PerfectGymApi, db: PerfectGymDb): FetchRemoteChallengeJoins = { token ->
    token.fetch(
            dbLoadParams = db::loadDbChallengesJoinsMaxTimestamp,
            apiGet = api::challengeJoinsRemote,
            dbSaveData = db::saveDbChallengesJoins,
            dbLoadData = db::loadDbChallengesJoins,
            emptyItem = emptyList()
    )
}

/**
 * Participants follow the same local, remote, save, load sequence, sharing one token per call.
 */
fun challengeParticipants(api: PerfectGymApi, db: PerfectGymDb): FetchRemoteChallengeParticipants = { token ->
    token.fetch(
            dbLoadParams = db::loadDbChallengesParticipantsMaxTimestamp,
            apiGet = api::challengeParticipantsRemote,
            dbSaveData = db::saveDbChallengesParticipants,
            dbLoadData = db::loadDbChallengesParticipants,
            emptyItem = emptyList()
    )
}

fun challengeProgresses(api: PerfectGymApi, db: PerfectGymDb): FetchRemoteChallengeProgresses = { token ->
    token.fetch(
            dbLoadParams = db::loadDbChallengesProgressesMaxTimestamp,
            apiGet = api::challengeProgressesRemote,
            dbSaveData = db::saveDbChallengesProgresses,
            dbLoadData = db::loadDbChallengesProgresses,
            emptyItem = emptyList()
    )
}

/**
 * Tracking services also fall back to an empty list without a token.
 */
fun challengesTrackingServices(api: PerfectGymApi, db: PerfectGymDb): FetchRemoteChallengesTrackingServices = { token ->
    token.fetch(
            dbLoadParams = db::loadDbChallengesTrackingServicesMaxTimestamp,
            apiGet = api::challengesTrackingServicesRemote,
            dbSaveData = db::saveDbChallengesTrackingServices,
            dbLoadData = db::loadDbChallengesTrackingServices,
            emptyItem = emptyList()
    )
}
