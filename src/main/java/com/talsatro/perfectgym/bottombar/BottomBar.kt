package com.talsatro.perfectgym.bottombar

interface BottomBar {
    class State
    sealed class Event
}
