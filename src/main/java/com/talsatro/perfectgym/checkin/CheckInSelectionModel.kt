/*
 * Builds the check-in club picker's state and its outgoing app events from app-wide streams. The
 * first function only pulls the member club list, location, units and favourite club ids out of
 * the app model output and passes them on. The second function rebuilds a state of club items
 * whenever any input changes, and turns check-in events into user check-in app events. The result
 * is a pair, with the state stream first and the event stream second.
 */
package com.talsatro.perfectgym.checkin

import com.talsatro.perfectgym.clubs.filterNotHidden
import com.talsatro.perfectgym.clubs.toClubItems
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.Location
import com.talsatro.perfectgym.data.Units
import com.talsatro.perfectgym.util.Optional

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

fun checkInSelectionModel(appModelOutput: AppModelOutput, eventS: Observable<CheckInSelection.Event>): Pair<Observable<CheckInSelection.State>, Observable<AppEvent>> =
    checkInSelectionModelImpl(eventS,
        appModelOutput.clubs.currentMyMembershipListS,
        appModelOutput.locationS,
        appModelOutput.unitsS,
        appModelOutput.clubs.favouriteClubS)

/**
 * combineLatest emits nothing until all four inputs have emitted at least once. After that, a
 * change to any one of them rebuilds the whole item list. Hidden clubs are removed before items
 * are built. Only CheckIn events pass ofType, and each becomes a check-in for that event's club
 * id.
 */
fun checkInSelectionModelImpl(eventS: Observable<CheckInSelection.Event>,
                              clubsS: Observable<List<DbClub>>,
                              locationS: Observable<Optional<Location>>,
                              unitsS: Observable<Units>,
                              favouriteClubsIdS: Observable<Set<Long>>): Pair<Observable<CheckInSelection.State>, Observable<AppEvent>> =
    Observables.combineLatest(clubsS, locationS, unitsS, favouriteClubsIdS) { clubs, location, unit, favouriteClubsId ->
        CheckInSelection.State(clubs.filterNotHidden().toClubItems(location.value, unit.length, favouriteClubsId))
    } to eventS.ofType<CheckInSelection.Event.CheckIn>().map<AppEvent> { AppEvent.User.CheckIn(it.clubId) }
