package com.talsatro.perfectgym.pt.booked

interface BookedPersonalTrainings {
    class State
    sealed class Event
}
