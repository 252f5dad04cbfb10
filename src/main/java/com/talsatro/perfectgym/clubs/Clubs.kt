package com.talsatro.perfectgym.clubs

interface Clubs {
    class State
    sealed class Event
}
