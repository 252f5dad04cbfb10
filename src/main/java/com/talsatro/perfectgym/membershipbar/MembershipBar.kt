package com.talsatro.perfectgym.membershipbar

interface MembershipBar {
    class State
    sealed class Event
}
