/*
 * Holds the contracts screen's state, the list to show, and its one event, choosing a contract by
 * id.
 */
package com.talsatro.perfectgym.profile.contracts

import com.talsatro.perfectgym.data.RemoteAccountContract

interface Contracts {

    data class State(val contracts: List<RemoteAccountContract>)

    sealed class Event {
        data class ChooseContract(val id: Long) : Event()
    }
}
