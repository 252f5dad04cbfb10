package com.talsatro.perfectgym.pt.trainer

interface Trainer {
    class State
    sealed class Event
}
