/*
 * The contract of the sign-up form. State carries the typed fields, their errors and the progress
 * to the view. Event carries a submission, a validation pass, a Facebook token request or a
 * request to see the terms.
 */
package com.talsatro.perfectgym.registration

interface Registration {

    /**
     * Busy updates carry only email and progress; validation updates carry the typed fields and
     * their errors. showInvalid shows every error, even under a focused field.
     */
    data class State(
        val firstName: String? = null,
        val lastName: String? = null,
        val email: String? = null,
        val password: String? = null,
        val firstNameError: String? = null,
        val lastNameError: String? = null,
        val emailError: String? = null,
        val passwordError: String? = null,
        val showInvalid: Boolean = false,
        val isInProgress: Boolean = false
    )

    sealed class Event {
        /**
         * Carries the four fields exactly as typed at the moment of submitting.
         */
        data class Register(val firstName: String, val lastName: String, val email: String, val password: String) : Event()
        /**
         * Sent on every focus change, with the fields as they are.
         */
        data class Validate(val firstName: String, val lastName: String, val email: String, val password: String) : Event()
        object RequestFacebookToken : Event()
        /**
         * No payload: showing the terms needs nothing from the form.
         */
        object ShowTerms : Event()
    }
}
