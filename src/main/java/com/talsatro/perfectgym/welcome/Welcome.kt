/*
 * Contract of the welcome screen: a state with no data, and one event, choosing to log in.
 */
package com.talsatro.perfectgym.welcome

interface Welcome {
    class State
    sealed class Event {
        object ChooseLogin : Event()
    }
}
