/*
 * Feeds the clubs list. Items come from the app's currently filtered clubs through clubItemsS and
 * are wrapped in Clubs.State. Screen events become app events: a club tap becomes
 * ChooseClubDetails with the same id, and the filter button becomes navigation to CLUBS_FILTER.
 */
package com.talsatro.perfectgym.clubs

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import io.reactivex.Observable

/**
 * The clubs under the chosen filter; a club opens its details, and the filter button the filter.
 */
fun clubsModel(appModelOutput: AppModelOutput, eventS: Observable<Clubs.Event>): Pair<Observable<Clubs.State>, Observable<AppEvent>> =
    appModelOutput.clubItemsS(appModelOutput.clubs.currentFilteredListS).map(Clubs::State) to
        eventS.map {
            when (it) {
                is Clubs.Event.ChooseClubDetails -> AppEvent.User.Clubs.ChooseClubDetails(it.clubId)
                Clubs.Event.ChooseClubsFilter -> AppEvent.User.ChooseScreen(Screen.CLUBS_FILTER)
            }
        }
