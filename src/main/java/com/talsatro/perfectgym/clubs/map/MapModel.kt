/*
 * Feeds the map from the filtered clubs that are visible on the map, not the full filtered list
 * the clubs screen uses. Both go through the same clubItemsS, so rows are sorted and formatted
 * alike. Screen events become a club's details, the CLUBS screen or the CLUBS_FILTER screen.
 */
package com.talsatro.perfectgym.clubs.map

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.clubs.clubItemsS
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import io.reactivex.Observable

/**
 * The clubs on the map under the chosen filter; a club opens its details, and the map leads to the
 * clubs list and to the filter.
 */
fun mapModel(appModelOutput: AppModelOutput, eventS: Observable<Map.Event>): Pair<Observable<Map.State>, Observable<AppEvent>> =
    appModelOutput.clubItemsS(appModelOutput.clubs.currentFilteredMapVisibleListS).map(Map::State) to
        eventS.map {
            when (it) {
                is Map.Event.ChooseClubDetails -> AppEvent.User.Clubs.ChooseClubDetails(it.clubId)
                Map.Event.ChooseClubsList -> AppEvent.User.ChooseScreen(Screen.CLUBS)
                Map.Event.ChooseClubsFilter -> AppEvent.User.ChooseScreen(Screen.CLUBS_FILTER)
            }
        }
