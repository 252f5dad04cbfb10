/*
 * Joins the user's home club with the latest people-in-club counts and the minute clock into one
 * shared stream of Optional HomeClubInfo. Any of the three emitting recomputes the value, and
 * nothing comes out until all three have emitted once.
 */
package com.talsatro.perfectgym.home.appmodels

import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.HomeClubInfo
import com.talsatro.perfectgym.data.PeopleInClubCount
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

import org.threeten.bp.Instant

/**
 * The home club with the number of people in it, emitted again on every tick of the clock; empty
 * while the user has no home club. The count is null until one arrives for that club.
 */
fun homeClubAppModel(
        userHomeClubS: Observable<Optional<ClubDetails>>,
        usersInClubRequestResultS: Observable<List<PeopleInClubCount>>,
        currentTimeMinutePeriodS: Observable<Instant>
): HomeClubAppOutput {
    // Details whose club is null give empty, like no home club. The count comes from the first
    // entry with a matching clubId: with entries for clubs 3 and 7 and home club 7, it is club
    // 7's.
    val homeClubInfoS = Observables.combineLatest(userHomeClubS, usersInClubRequestResultS, currentTimeMinutePeriodS) { homeClub, peopleInClubs, _ ->
        homeClub.value
                ?.takeIf { it.club != null }
                ?.let { details -> HomeClubInfo(details, peopleInClubs.firstOrNull { it.clubId == details.club?.id }?.peopleInClub) }
                .getOptional()
    }
            .shareStatesForever()

    return HomeClubAppOutput(homeClubInfoS)
}
