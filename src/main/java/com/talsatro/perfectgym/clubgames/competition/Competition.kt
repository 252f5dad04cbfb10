package com.talsatro.perfectgym.clubgames.competition

interface Competition {
    class State
    sealed class Event
}
