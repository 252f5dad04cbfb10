package com.talsatro.perfectgym.profile.products

interface Products {
    class State
    sealed class Event
}
