/*
 * Declares the referrals state, the loaded details and whether the link is being generated, and
 * two events: generate the link, and open a prize.
 */
package com.talsatro.perfectgym.profile.referrals

import com.talsatro.perfectgym.data.ReferralsDetails

interface Referrals {

    data class State(
        val referralsDetails: ReferralsDetails? = null,
        val isInProgress: Boolean = false
    )

    sealed class Event {
        object Generate : Event()
        data class ChooseReferralPrizeDetails(val id: Long) : Event()
    }
}
