package com.talsatro.perfectgym.clubs.details

import com.talsatro.perfectgym.clubs.details.tab.ClubAboutView

/**
 * Passes the three fields positionally, so their order must match the State constructor.
 */
private fun ClubDetailsUi.State.toAboutState(): ClubAboutView.State {
    return ClubAboutView.State(
        clubDetails, showJoinButton, peopleInClub
    )
}
