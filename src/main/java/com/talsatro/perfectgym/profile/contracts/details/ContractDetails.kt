package com.talsatro.perfectgym.profile.contracts.details

interface ContractDetails {
    class State
    sealed class Event
}
