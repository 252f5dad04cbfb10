package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb

/**
 * Builds the fetcher for challenges; every function in this file wires one entity's local lookup,
 * remote call, save and load into token.fetch, and an error yields an empty list rather than a
 * failure.
 */
fun challenges(api: PerfectGymApi, db: PerfectGymDb): FetchRemoteChallenges = { token ->
    token.fetch(
            local = db::challengesLocal,
            remote = api::challengesRemote,
            save = db::saveChallenges,
            load = db::loadDbChallenges,
            emptyOnError = emptyList()
    )
}

/**
 * Attendances are read back through loadDbChallengesAttendances, whose name differs from the save
 * side; keep the pair matched when renaming.
 */
fun challengeAttendances(api: PerfectGymApi, db: PerfectGymDb): FetchRemoteChallengeAttendances = { token ->
    token.fetch(
            local = db::challengeAttendancesLocal,
            remote = api::challengeAttendancesRemote,
            save = db::saveChallengeAttendances,
            load = db::loadDbChallengesAttendances,
            emptyOnError = emptyList()
    )
}


/**
 * Same wiring as challenges; emptyOnError means a failed fetch returns an empty list of joins.
 */
fun challengeJoins(api: PerfectGymApi, db: PerfectGymDb): FetchRemoteChallengeJoins = { token ->
    token.fetch(
            local = db::challengeJoinsLocal,
            remote = api::challengeJoinsRemote,
            save = db::saveChallengeJoins,
            load = db::loadDbChallengesJoins,
            emptyOnError = emptyList()
    )
}

/**
 * Participants follow the same local, remote, save, load sequence, sharing one token per call.
 */
fun challengeParticipants(api: PerfectGymApi, db: PerfectGymDb): FetchRemoteChallengeParticipants = { token ->
    token.fetch(
            local = db::challengeParticipantsLocal,
            remote = api::challengeParticipantsRemote,
            save = db::saveChallengeParticipants,
            load = db::loadDbChallengesParticipants,
            emptyOnError = emptyList()
    )
}

fun challengeProgresses(api: PerfectGymApi, db: PerfectGymDb): FetchRemoteChallengeProgresses = { token ->
    token.fetch(
            local = db::challengeProgressesLocal,
            remote = api::challengeProgressesRemote,
            save = db::saveChallengeProgresses,
            load = db::loadDbChallengesProgresses,
            emptyOnError = emptyList()
    )
}

/**
 * Tracking services also fall back to an empty list on error.
 */
fun challengesTrackingServices(api: PerfectGymApi, db: PerfectGymDb): FetchRemoteChallengesTrackingServices = { token ->
    token.fetch(
            local = db::challengesTrackingServicesLocal,
            remote = api::challengesTrackingServicesRemote,
            save = db::saveChallengesTrackingServices,
            load = db::loadDbChallengesTrackingServices,
            emptyOnError = emptyList()
    )
}
