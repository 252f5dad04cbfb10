/*
 * Declares the login screen's immutable state, whose defaults describe an idle screen with no
 * error, and the user events it can send.
 */
package com.talsatro.perfectgym.login.email

interface Login {

    data class State(
            val isInProgress: Boolean = false,
            val errorText: String? = null,
            val showOnlineJoinPopup: Boolean = false,
            val url: String = "",
            val email: String = ""
    )

    sealed class Event {
        data class EmailProvided(val email: String) : Event()
        object RequestFacebookToken : Event()
        object RequestOnLineJoin : Event()
        /**
         * Carries the chosen join URL, while RequestOnLineJoin carries no data.
         */
        data class ChooseJoinOnline(val url: String) : Event()
    }
}
