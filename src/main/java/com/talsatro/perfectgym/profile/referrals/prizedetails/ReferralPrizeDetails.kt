/*
 * State holds the prize shown, null until it is found; the screen sends no events.
 */
package com.talsatro.perfectgym.profile.referrals.prizedetails

import com.talsatro.perfectgym.data.DbReferralsPrize

interface ReferralPrizeDetails {

    data class State(val prize: DbReferralsPrize? = null)

    sealed class Event
}
