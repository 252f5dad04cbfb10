package com.talsatro.perfectgym.membership.find.companies

interface FindMembershipCompanies {
    class State
    sealed class Event
}
