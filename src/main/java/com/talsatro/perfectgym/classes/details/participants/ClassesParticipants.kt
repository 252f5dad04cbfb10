package com.talsatro.perfectgym.classes.details.participants

interface ClassesParticipants {
    class State
    sealed class Event
}
