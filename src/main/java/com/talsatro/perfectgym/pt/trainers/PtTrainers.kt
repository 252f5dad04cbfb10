package com.talsatro.perfectgym.pt.trainers

interface PtTrainers {
    class State
    sealed class Event
}
