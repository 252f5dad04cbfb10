/*
 * Screen contract: the e-mail that was searched, and the request to open the e-mail app.
 */
package com.talsatro.perfectgym.membership.find.confirm

interface FindMembershipConfirmEmail {

    /**
     * The e-mail that the membership was looked for under.
     */
    data class State(val email: String)

    sealed class Event {
        object OpenEmailApp : Event()
    }
}
