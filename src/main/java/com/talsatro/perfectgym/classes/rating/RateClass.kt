package com.talsatro.perfectgym.classes.rating

interface RateClass {
    class State
    sealed class Event
}
