package com.talsatro.perfectgym.profile.contracts

interface Contracts {
    class State
    sealed class Event
}
