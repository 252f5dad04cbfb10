package com.talsatro.perfectgym.home.notifications

interface Notifications {
    class State
    sealed class Event
}
