package com.talsatro.perfectgym.profile.integrations

interface Integrations {
    class State
    sealed class Event
}
