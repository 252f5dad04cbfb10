package com.talsatro.perfectgym.profile.products.filter

interface FilterClub {
    class State
    sealed class Event
}
