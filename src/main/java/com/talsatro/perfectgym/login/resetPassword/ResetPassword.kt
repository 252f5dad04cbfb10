/*
 * Declares the reset screen's state and its one event, which carries the e-mail in the field when
 * the button is pressed.
 */
package com.talsatro.perfectgym.login.resetPassword

interface ResetPassword {

    /**
     * The e-mail to send the reset link to (the one given on the login screen, then the last one
     * sent) and whether a request is running.
     */
    data class State(val email: String, val isInProgress: Boolean)

    sealed class Event {
        data class ResetPassword(val email: String) : Event()
    }
}
