/*
 * Derives the booking and capacity facts the views show for a class, once for ClassesDetails and
 * once for FullClassesDetails. Each public property of both types forwards to the same private
 * helper, so the two types always answer alike. A rule is changed in its helper, not in the
 * properties.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.util.getDisplayLocalizedDate
import com.talsatro.perfectgym.util.getDisplayLocalizedDayOfWeek
import com.talsatro.perfectgym.util.getDisplayTime
import com.talsatro.perfectgym.util.toLocalDateTime

/**
 * A class being booked, with the booked personal training it overlaps, or null when none does.
 */
data class PtOverlappingData(
    val classes: FullClassesDetails,
    val bookedPersonalTraining: BookedPersonalTraining?
)

/**
 * At most this many free regular spots count as the last spots.
 */
private const val LAST_SPOTS_COUNT = 3

// A booking on the standby list is not a sign-up for a regular spot.
private fun isSignedUp(bookingId: Long?, bookingIsStandby: Boolean?) = bookingId != null && bookingIsStandby != true

/**
 * Needs a booking id and a standby flag that is exactly true. A null flag counts as a regular
 * booking, as in isSignedUp, so at most one of the two is true for any booking.
 */
private fun isSignedUpOnReserveList(bookingId: Long?, bookingIsStandby: Boolean?) = bookingId != null && bookingIsStandby == true

// Null when the class has no attendees limit.
private fun freeSpots(attendeesCount: Int, attendeesLimit: Int?) = attendeesLimit?.let { it - attendeesCount }

/**
 * Null free spots compare as false, so a class without a limit is never full. With limit 20, a
 * count of 20 gives 0 and a count of 22 gives -2, and both give true.
 */
private fun hasNoFreeSpots(attendeesCount: Int, attendeesLimit: Int?) = freeSpots(attendeesCount, attendeesLimit)?.let { it <= 0 } == true

/**
 * With limit 20, a count of 18 gives 2 free, which is inside 1..3, so the result is 2. A count of
 * 20 gives 0 and a count of 10 gives 10, and both give null.
 */
private fun lastSpots(attendeesCount: Int, attendeesLimit: Int?) = freeSpots(attendeesCount, attendeesLimit)?.takeIf { it in 1..LAST_SPOTS_COUNT }

val ClassesDetails.signedUp: Boolean
    get() = isSignedUp(bookingId, bookingIsStandby)

val FullClassesDetails.signedUp: Boolean
    get() = isSignedUp(bookingId, bookingIsStandby)

val ClassesDetails.signedUpOnReserveList: Boolean
    get() = isSignedUpOnReserveList(bookingId, bookingIsStandby)

val FullClassesDetails.signedUpOnReserveList: Boolean
    get() = isSignedUpOnReserveList(bookingId, bookingIsStandby)

/**
 * Every regular spot is taken and the class has no standby list.
 */
val ClassesDetails.isFull: Boolean
    get() = hasNoFreeSpots(attendeesCount, attendeesLimit) && attendeesStandbyLimit == 0

val FullClassesDetails.isFull: Boolean
    get() = hasNoFreeSpots(attendeesCount, attendeesLimit) && attendeesStandbyLimit == 0

/**
 * Every regular spot is taken, but the standby list takes more.
 */
val ClassesDetails.haveOnlyStandbySpots: Boolean
    get() = hasNoFreeSpots(attendeesCount, attendeesLimit) && attendeesStandbyLimit > 0

val FullClassesDetails.haveOnlyStandbySpots: Boolean
    get() = hasNoFreeSpots(attendeesCount, attendeesLimit) && attendeesStandbyLimit > 0

/**
 * The free regular spots when there are only a few left, otherwise null.
 */
val ClassesDetails.lastSpotsCount: Int?
    get() = lastSpots(attendeesCount, attendeesLimit)

val FullClassesDetails.lastSpotsCount: Int?
    get() = lastSpots(attendeesCount, attendeesLimit)

/**
 * True exactly when lastSpotsCount is non-null, that is with 1 to LAST_SPOTS_COUNT free regular
 * spots.
 */
val ClassesDetails.haveLastSpots: Boolean
    get() = lastSpotsCount != null

val FullClassesDetails.haveLastSpots: Boolean
    get() = lastSpotsCount != null

/**
 * The free regular spots as text; null when the class has no attendees limit.
 */
val ClassesDetails.availableSpots: String?
    get() = freeSpots(attendeesCount, attendeesLimit)?.coerceAtLeast(0)?.toString()

/**
 * coerceAtLeast keeps an overbooked class from showing a negative count: limit 20 with 22
 * attendees gives "0".
 */
val FullClassesDetails.availableSpots: String?
    get() = freeSpots(attendeesCount, attendeesLimit)?.coerceAtLeast(0)?.toString()

/**
 * The start time, in the short time of the default locale.
 */
val ClassesDetails.displayTime: String
    get() = getDisplayTime(startDate.toLocalDateTime())

val FullClassesDetails.displayTime: String
    get() = getDisplayTime(startDate.toLocalDateTime())

/**
 * The start date with its week day, e.g. "Monday, Mar 5, 2021".
 */
val FullClassesDetails.displayDateWithLocalizedDayOfWeek: String
    get() = startDate.toLocalDateTime().let { "${getDisplayLocalizedDayOfWeek(it)}, ${getDisplayLocalizedDate(it)}" }
