/*
 * Declares the contract of the clubs list screen: the state it renders and the two events a user
 * can send from it.
 */
package com.talsatro.perfectgym.clubs

interface Clubs {
    /**
     * The clubs the chosen clubs filter leaves.
     */
    data class State(val clubs: List<ClubItem>)

    sealed class Event {
        data class ChooseClubDetails(val clubId: Long) : Event()
        object ChooseClubsFilter : Event()
    }
}
