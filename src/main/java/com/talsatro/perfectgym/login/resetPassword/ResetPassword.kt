package com.talsatro.perfectgym.login.resetPassword

interface ResetPassword {
    class State
    sealed class Event
}
