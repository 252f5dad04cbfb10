package com.talsatro.perfectgym.membership.find.confirm

interface FindMembershipConfirmEmail {
    class State
    sealed class Event
}
