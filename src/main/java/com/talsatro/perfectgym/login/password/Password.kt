/*
 * Defines the password screen's displayed state and the user events it sends to the model for
 * login, navigation or Facebook sign-in.
 */
package com.talsatro.perfectgym.login.password

interface Password {

    data class State(
        val isInProgress: Boolean = false,
        val email: String = "",
        val password: String = "",
        val passwordError: String? = null
    )

    sealed class Event {
        data class PasswordProvided(val password: String) : Event()
        object RequestFacebookToken : Event()
        object PasswordForgotten : Event()
        object Back : Event()
    }

}
