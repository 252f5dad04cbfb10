/*
 * Turns the club games data into the list screen's state and the screen's taps into app events.
 * The four game lists are combined into one State. A challenge tap carries that challenge's id,
 * and a competition tap carries no id.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/**
 * The member's active, available and past challenges and the competitions; a challenge opens its
 * details, a competition those of the newest competition.
 */
fun clubGamesModel(appModelOutput: AppModelOutput, eventS: Observable<ClubGames.Event>): Pair<Observable<ClubGames.State>, Observable<AppEvent>> =
    with(appModelOutput.clubGames) {
        // combineLatest emits only after all four lists have emitted, and then again on every
        // change to any of them.
        Observables.combineLatest(activeChallenges, availableChallenges, pastChallenges, competitions, ClubGames::State)
    } to eventS.map<AppEvent> {
        when (it) {
            is ClubGames.Event.ChooseChallenge -> AppEvent.User.Games.ChooseChallenge(it.challengeId)
            ClubGames.Event.ChooseCompetition -> AppEvent.User.Games.ChooseCompetition
        }
    }
