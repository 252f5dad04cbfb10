/*
 * Holds the club-side view types and the address formatting. ClubDetails gathers one club's rows,
 * HomeClubInfo adds a people count, and Address gains a one-line formatted form with a getter that
 * Java can call.
 */
package com.talsatro.perfectgym.data

/**
 * A club with everything its details screen shows. limit falls back to a default row when the
 * club has none.
 */
data class ClubDetails(
    val club: DbClub?,
    val classesTags: List<DbClassesTag>,
    val trainers: List<DbTrainer>,
    val photosUrls: List<String>,
    val openingHours: List<DbOpeningHours>,
    val openingHoursExceptions: List<DbOpeningHoursExceptions>,
    val urls: List<DbUrl>,
    val equipment: List<DbEquipment>,
    val contacts: List<DbContact>,
    val limit: DbClubLimit,
    val isFavourite: Boolean
)

enum class ClubsFilterType {
    ALL_CLUBS,
    FAVOURITES,
    MY_MEMBERSHIP
}

data class TrainerItem(
    val id: Long,
    val name: String,
    val photoUrl: String?,
    val position: String,
    val isFavourite: Boolean
)

/**
 * The user's home club; peopleInClub is null until a count for it has arrived.
 */
data class HomeClubInfo(
    val clubDetails: ClubDetails,
    val peopleInClub: Int?
)

/**
 * Address lines, then postal code with city, then country, joined by ", "; blank parts are left
 * out.
 */
val Address.formatted: String
    get() = listOf(line1, line2, listOf(postalCode, city).joinNotBlank(" "), country).joinNotBlank(", ")

@JvmName("formatAddress")
fun Address.getFormatted(): String = formatted

/**
 * Drops null, empty and whitespace-only parts before joining. For example, line1 "L1", line2 null,
 * postal code "P", city "C" and country " " give "L1, P C". If both postal code and city are
 * blank, the inner join gives an empty string, and the outer join drops it as well.
 */
private fun List<String?>.joinNotBlank(separator: String) = filterNot { it.isNullOrBlank() }.joinToString(separator)
