package com.talsatro.perfectgym.clubs.filter

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

/**
 * The chosen clubs filter; choosing another applies it to the map and the clubs list.
 */
fun clubsFilterModel(appModelOutput: AppModelOutput, eventS: Observable<ClubsFilter.Event>): Pair<Observable<ClubsFilter.State>, Observable<AppEvent>> =
    appModelOutput.clubs.currentFilterS.map(ClubsFilter::State) to
        eventS.ofType<ClubsFilter.Event.ChooseFilter>().map<AppEvent> { AppEvent.User.Clubs.ChooseClubsFilter(it.filter) }
