package com.talsatro.perfectgym.clubs.details

interface OpeningHours {
    class State
    sealed class Event
}
