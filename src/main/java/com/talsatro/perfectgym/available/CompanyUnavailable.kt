/*
 * Holds the stateless marker and the one OK event of the company-unavailable dialog.
 */
package com.talsatro.perfectgym.available

interface CompanyUnavailable {

    class State

    sealed class Event {
        object OkClicked : Event()
    }
}
