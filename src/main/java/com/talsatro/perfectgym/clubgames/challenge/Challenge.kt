package com.talsatro.perfectgym.clubgames.challenge

interface Challenge {
    class State
    sealed class Event
}
