/*
 * Declares the contract of the map screen: the club items it marks, and the events for opening a
 * club, the clubs list or the filter.
 */
package com.talsatro.perfectgym.clubs.map

import com.talsatro.perfectgym.clubs.ClubItem

interface Map {
    /**
     * The clubs the map marks: those the chosen clubs filter leaves.
     */
    data class State(val clubs: List<ClubItem>)

    sealed class Event {
        data class ChooseClubDetails(val clubId: Long) : Event()
        object ChooseClubsList : Event()
        object ChooseClubsFilter : Event()
    }
}
