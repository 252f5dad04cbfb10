/*
 * Builds the selected-clubs stream. Four user and session sources are merged into one chosen-ids
 * stream, seeded with the restored list and combined with the accounts and clubs streams. Because
 * of combineLatest, nothing is emitted until accounts and clubs have each emitted once, and any
 * later change in either recomputes the result from the last choice.
 */
package com.talsatro.perfectgym.clubs

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.optional

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/**
 * The clubs whose classes are shown: the list the user selected, or the one club whose details
 * were opened last, at first the restored list. Logging out or switching membership clears the
 * choice. Ids of clubs no longer listed are dropped (while no club is loaded, none is), and when
 * none is left, the home club of the selected membership stands in; empty without one.
 */
fun composeSelectedClubIdListS(
        activeRemoteAccountsS: Observable<List<RemoteAccountDetails>>,
        selectClubIdListS: Observable<AppEvent.User.SelectClubIdList>,
        chooseClubDetailsS: Observable<AppEvent.User.Clubs.ChooseClubDetails>,
        allClubs: Observable<List<DbClub>>,
        oldSelectedClubsIds: List<Long>?,
        authRefreshS: Observable<Unit>,
        selectRemoteAccountS: Observable<AppEvent.User.Account.SelectRemoteAccount>
): Observable<Optional<List<Long>>> {
    // Whichever source emitted last wins. Logout refreshes and account switches emit an empty
    // Optional, so the home-club fallback below takes over.
    val chosenIdsS = Observable.merge(
            selectClubIdListS.map { it.ids.optional },
            chooseClubDetailsS.map { listOf(it.clubId).optional },
            authRefreshS.map { Optional<List<Long>>(null) },
            selectRemoteAccountS.map { Optional<List<Long>>(null) }
    ).startWith(oldSelectedClubsIds.getOptional())

    return Observables.combineLatest(chosenIdsS, activeRemoteAccountsS, allClubs) { chosenIds, accounts, clubs ->
        val listedIds = clubs.map { it.id }.toSet()
        // Example: chosen [1, 5] with clubs {1, 2, 3} gives [1]. Chosen [5] filters to empty, so
        // the selected account's home club, say 2, gives [2]. With no clubs loaded, [1, 5] is kept
        // as is.
        val ids = chosenIds.value
                ?.filter { clubs.isEmpty() || it in listedIds }
                ?.takeIf { it.isNotEmpty() }
                ?: accounts.firstOrNull { it.isSelected }?.homeClubId?.let { listOf(it) }
        ids.getOptional()
    }
}
