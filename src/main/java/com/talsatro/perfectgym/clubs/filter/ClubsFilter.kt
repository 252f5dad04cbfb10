package com.talsatro.perfectgym.clubs.filter

interface ClubsFilter {
    class State
    sealed class Event
}
