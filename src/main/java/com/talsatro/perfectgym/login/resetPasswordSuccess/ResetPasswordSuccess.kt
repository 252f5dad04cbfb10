/*
 * The success screen has no state fields and one event, back to login.
 */
package com.talsatro.perfectgym.login.resetPasswordSuccess

interface ResetPasswordSuccess {
    class State
    sealed class Event {
        object ChooseLogin : Event()
    }
}
