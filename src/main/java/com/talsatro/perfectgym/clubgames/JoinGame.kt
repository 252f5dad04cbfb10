package com.talsatro.perfectgym.clubgames

interface JoinGame {
    class State
    sealed class Event
}
