package com.talsatro.perfectgym.clubgames

interface ClubGames {
    class State
    sealed class Event
}
