/*
 * Turns stored clubs into list rows for the clubs and map screens. filterAvailable drops hidden
 * clubs and, when a company is given, the clubs of other companies. distanceTo measures each club
 * against the user's location with the haversine formula. toClubItems sorts the clubs nearest
 * first and formats the address, the distance and the favourite flag. clubItemsS wires this to the
 * app's location, units and favourite streams, so it emits only after each of them and the clubs
 * stream has emitted once, then again on any change.
 */
package com.talsatro.perfectgym.clubs

import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.Location
import com.talsatro.perfectgym.data.UnitSystem
import com.talsatro.perfectgym.data.formatted
import com.talsatro.perfectgym.units.formatDistance
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/**
 * A club with its distance in metres from the user; distance is null when the user's location is
 * unknown.
 */
data class ClubWithDistance(val club: DbClub, val distance: Double?)

/**
 * Mean Earth radius. Every distance scales linearly with it.
 */
private const val EARTH_RADIUS_METERS = 6_371_000.0

/**
 * Great-circle distance in metres.
 */
private fun DbClub.distanceTo(location: Location): Double {
    // The differences are taken in degrees and then converted. Their sign does not matter, because
    // each one enters only as a squared sine.
    val dLatitude = Math.toRadians(location.latitude - latitude)
    val dLongitude = Math.toRadians(location.longitude - longitude)
    val a = Math.sin(dLatitude / 2) * Math.sin(dLatitude / 2) +
            Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(location.latitude)) *
            Math.sin(dLongitude / 2) * Math.sin(dLongitude / 2)
    // a is the haversine of the central angle, and 2 * atan2 turns it into that angle. Example:
    // two points 1 degree of latitude apart on one meridian give a ≈ 7.6e-5, an angle ≈ 0.01745
    // rad and a distance ≈ 111,195 m.
    return 2 * EARTH_RADIUS_METERS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
}

fun List<DbClub>.filterNotHidden(): List<DbClub> = filterNot { it.isHidden }

/**
 * The visible clubs of the given company; a null company narrows nothing but hidden clubs.
 */
fun List<DbClub>.filterAvailable(companyId: Long?): List<DbClub> =
    filterNotHidden().filter { companyId == null || it.companyId == companyId }

/**
 * Nearest first; with no location the order is kept and every distance is null.
 */
fun List<DbClub>.sortedByDistanceTo(location: Location?): List<ClubWithDistance> =
    map { ClubWithDistance(it, location?.let(it::distanceTo)) }
        .sortedBy { it.distance ?: 0.0 }

/**
 * Items ordered by distance to the user, marked favourite when their id is in favouriteClubsIds.
 */
fun List<DbClub>.toClubItems(location: Location?, lengthUnitSystem: UnitSystem, favouriteClubsIds: Set<Long>): List<ClubItem> =
    sortedByDistanceTo(location).map {
        // Address and distance stay null when the club has no address or the location is unknown.
        // The favourite flag is a set lookup on the club id.
        ClubItem(
            it.club.id,
            it.club.name,
            it.club.address?.formatted,
            it.distance?.formatDistance(lengthUnitSystem),
            favouriteClubsIds.contains(it.club.id)
        )
    }

/**
 * The clubs as items, ordered by distance to the user's latest location, in the user's units and
 * with the favourites marked; a new value of any input rebuilds the list.
 */
fun AppModelOutput.clubItemsS(clubsS: Observable<List<DbClub>>): Observable<List<ClubItem>> =
    Observables.combineLatest(clubsS, locationS, unitsS, clubs.favouriteClubS) { clubs, location, units, favouriteClubsIds ->
        clubs.toClubItems(location.value, units.length, favouriteClubsIds)
    }
