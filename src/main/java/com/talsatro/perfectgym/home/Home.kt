package com.talsatro.perfectgym.home

interface Home {

    data class State(val shouldStartInAppUpdateFlow: Boolean)

    sealed class Event {
        object DashboardOpened : Event()
        object InAppUpdateError : Event()
    }
}
