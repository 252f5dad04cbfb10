package com.talsatro.perfectgym.pt.filter

interface PtTrainersFilter {
    class State
    sealed class Event
}
