package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.EPOCH
import com.talsatro.perfectgym.util.YEAR_3000
import org.threeten.bp.Instant

/**
 * One row of the classes list. The constructor order is the one DbClassesDao_Impl passes; the
 * booking fields are null when the class is not booked.
 */
data class ClassesDetails(
    val id: Long,
    val name: String,
    val startDate: String,
    val endDate: String,
    val attendeesCount: Int,
    val attendeesLimit: Int?,
    val attendeesStandbyLimit: Int,
    val isStreamingAvailable: Boolean,
    val isFavourite: Boolean,
    val isReservationRequired: Boolean,
    val bookingId: Long?,
    val bookingIsStandby: Boolean?,
    val standbyPosition: Int?,
    val trainerName: String?,
    val trainerId: Long?,
    val trainerPhotoUrl: String?,
    val clubId: Long,
    val clubName: String,
    val clubZone: String?
)

/**
 * A single class with its type, trainer, club and rating. The constructor order is the one
 * DbClassesDao_Impl passes.
 */
data class FullClassesDetails(
    val id: Long,
    val startDate: String,
    val endDate: String,
    val attendeesCount: Int,
    val attendeesLimit: Int?,
    val attendeesStandbyLimit: Int,
    val trainerPhotoUrl: String?,
    val trainerName: String?,
    val trainerPosition: String?,
    val trainerDescription: String?,
    val clubId: Long,
    val rating: Double,
    val ratingsCount: Int,
    val clubName: String,
    val name: String,
    val description: String?,
    val photoUrl: String?,
    val classTypeId: Long,
    val bookingId: Long?,
    val isReservationRequired: Boolean,
    val bookingIsStandby: Boolean?,
    val clubZone: String?,
    val isStreamingAvailable: Boolean,
    val standbyPosition: Int?,
    val trainerId: Long?,
    val isFavourite: Boolean
)

/**
 * A null club list means no club restriction and an empty one selects nothing. A tag needs
 * exactly one selected club. The default window is open: from the epoch to YEAR_3000.
 */
data class ClassesFilter(
    val from: Instant = EPOCH,
    val to: Instant = YEAR_3000,
    val tag: DbClassesTag? = null,
    val selectedClubsIds: List<Long>? = null
)

/**
 * Same club and tag rules as ClassesFilter; the days are counted from [from].
 */
data class DaysFilter(
    val from: Instant,
    val tag: DbClassesTag?,
    val selectedClubsIds: List<Long>?
)
