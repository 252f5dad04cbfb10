/*
 * Declares the registration screen's state and the user events that the model turns into app
 * events.
 */
package com.talsatro.perfectgym.login.noPassword

interface NoPassword {

    data class State(
            val isInProgress: Boolean = false,
            val email: String = "",
            val passwordError: String? = null,
            val subtitle: String? = null
    )

    sealed class Event {
        /**
         * Has no email; the model adds the latest provided email.
         */
        data class Register(val firstName: String, val lastName: String, val password: String) : Event()
        object RequestFacebookToken : Event()
        object Back : Event()
    }
}
