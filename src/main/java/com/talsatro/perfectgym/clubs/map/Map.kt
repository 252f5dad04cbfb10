package com.talsatro.perfectgym.clubs.map

interface Map {
    class State
    sealed class Event
}
