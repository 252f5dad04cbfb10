package com.talsatro.perfectgym.profile.goal

interface Goal {
    class State
    sealed class Event
}
