/*
 * Declares the club filter state, the club list and the chosen id, and its one event, choosing a
 * club.
 */
package com.talsatro.perfectgym.profile.products.filter

import com.talsatro.perfectgym.clubs.ClubItem

interface FilterClub {
    /**
     * The clubs to shop in, and the one chosen now (null when none is).
     */
    data class State(val clubs: List<ClubItem>, val selectedClubId: Long?)

    sealed class Event {
        data class ChooseClub(val clubId: Long) : Event()
    }
}
