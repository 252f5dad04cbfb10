/*
 * Contract for entering the e-mail a chosen company knows: what the form shows, and the e-mail
 * submitted.
 */
package com.talsatro.perfectgym.membership.find.email

interface FindMembershipEmail {

    /**
     * An empty error means there is none.
     */
    data class State(
        val companyName: String,
        val email: String,
        val isBusy: Boolean,
        val error: String
    )

    sealed class Event {
        data class EmailProvided(val email: String) : Event()
    }
}
