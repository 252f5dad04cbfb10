/*
 * Models club games in the shape the screens use: list rows for active, available and past
 * challenges, a full Challenge with its participants and tracking services, and competition
 * details built around the stored DbCompetition row. Dates stay as text and lastModified as a
 * Long, and none of these types parse or validate them. The two enums together choose which game
 * and which text a detail view shows.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional

/**
 * A running challenge the user has joined; challengeProgress is null before any progress arrives.
 */
data class ActiveChallenge(
    val id: Long,
    val challengeStartDate: String,
    val challengeEndDate: String,
    val challengeName: String,
    val challengeType: String,
    val challengeProgress: Int?,
    val lastModified: Long
)

/**
 * Unlike ActiveChallenge, it carries regulations and prizes, the two texts that ClubGameDetailType
 * selects, and it has no progress or lastModified.
 */
data class AvailableChallenge(
    val id: Long,
    val challengeStartDate: String,
    val challengeEndDate: String,
    val challengeName: String,
    val challengeDescription: String?,
    val challengeType: String,
    val regulations: String,
    val prizes: String
)

/**
 * An ended challenge; its dates are those of the user's join.
 */
data class PastChallenge(
    val id: Long,
    val challengeStartDate: String,
    val challengeEndDate: String,
    val challengeName: String,
    val challengeProgress: Int,
    val lastModified: Long
)

/**
 * A null participantsLimit means the challenge takes any number of participants.
 */
data class Challenge(
    val id: Long,
    val challengeStartDate: String,
    val challengeEndDate: String,
    val challengeName: String,
    val challengeType: String,
    val challengeDescription: String?,
    val challengePhotoUrl: String?,
    val challengeProgress: Int,
    val participantsLimit: Int?,
    val participantsCount: Int,
    val lastModified: Long,
    val regulations: String,
    val prizes: String
)

/**
 * Matches DbChallengeParticipant field for field, with the same order and nullability, but it is a
 * separate type without Room annotations.
 */
data class ChallengeParticipant(
    val id: Long,
    val timestamp: Long,
    val isDeleted: Boolean,
    val challengeId: Long,
    val accountId: Long,
    val firstName: String?,
    val lastName: String?,
    val photoUrl: String?,
    val position: Int,
    val completedInDays: Int?,
    val completionPercentage: Int?
)

/**
 * The lists start empty and are filled from their own queries once the challenge is loaded.
 */
data class ChallengeDetails(
    val challenge: Challenge,
    val trackingServices: List<TrackingService> = emptyList(),
    val participants: List<ChallengeParticipant> = emptyList()
)

/** A competition as the database holds it. */
typealias Competition = DbCompetition

/**
 * Holds display data only and no account or competition id, so two participants with equal rank,
 * score, names and image are equal values.
 */
data class CompetitionParticipant(
    val rank: Int,
    val score: Int,
    val firstName: String?,
    val lastName: String?,
    val image: String?
)

/**
 * competition is empty when no competition matches; the lists are then whatever matched its id.
 * isJoined: the member holds a join of it that is not deleted.
 */
data class CompetitionDetails(
    val competition: Optional<Competition>,
    val participants: List<CompetitionParticipant>,
    val trackingServices: List<TrackingService>,
    val isJoined: Boolean = false
)

/**
 * There are only two values, so a when over ClubGameType is exhaustive with just CHALLENGE and
 * COMPETITION.
 */
enum class ClubGameType { CHALLENGE, COMPETITION }

/** The texts a game holds besides its description. */
enum class ClubGameDetailType { REGULATIONS, PRIZES }
