/*
 * Contract for the bar of active memberships: the list to show, and the id of the one tapped.
 */
package com.talsatro.perfectgym.membershipbar

import com.talsatro.perfectgym.data.RemoteAccountDetails

interface MembershipBar {
    /**
     * The user's active memberships; the one marked isSelected is in use.
     */
    data class State(val memberships: List<RemoteAccountDetails>)

    sealed class Event {
        data class SelectMembership(val id: Long) : Event()
    }
}
