/*
 * Declares the contract of the clubs filter screen: the filter in force and the event that chooses
 * another.
 */
package com.talsatro.perfectgym.clubs.filter

import com.talsatro.perfectgym.data.ClubsFilterType

interface ClubsFilter {
    /**
     * The filter the map and the clubs list apply now.
     */
    data class State(val filter: ClubsFilterType)

    sealed class Event {
        data class ChooseFilter(val filter: ClubsFilterType) : Event()
    }
}
