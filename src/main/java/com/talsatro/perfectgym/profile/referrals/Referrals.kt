package com.talsatro.perfectgym.profile.referrals

interface Referrals {
    class State
    sealed class Event
}
