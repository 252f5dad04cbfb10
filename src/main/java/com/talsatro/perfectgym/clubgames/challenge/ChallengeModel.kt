/*
 * Derives one challenge's screen state and turns its taps into app events. Join does not join by
 * itself but opens the screen for choosing a tracking service. Drop reads the latest challenge
 * details and sends DropChallenge with that challenge's id, passing through filterNotNull first,
 * so it sends nothing while no details are loaded. Detail taps send CHALLENGE together with the
 * chosen kind.
 */
package com.talsatro.perfectgym.clubgames.challenge

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.ClubGameType
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

/**
 * The chosen challenge's details, whether it is still available (Join leads on to choosing the
 * tracking service) or active (Drop drops it), and busy while a join or a drop runs; its
 * regulations and prizes open as the game detail.
 */
fun challengeModel(appModelOutput: AppModelOutput, eventS: Observable<Challenge.Event>): Pair<Observable<Challenge.State>, Observable<AppEvent>> =
    with(appModelOutput.clubGames) {
        // combineLatest waits for all five streams. A running join and a running drop set the same
        // busy flag.
        Observables.combineLatest(challengeDetails, availableChallenges, activeChallenges, joinGameInProgressS, dropChallengeInProgressS) { details, available, active, joining, dropping ->
            val id = details.value?.challenge?.id
            // canJoin and canDrop come from whether the loaded id appears in the available or the
            // active list. For example, id 7 found in the active list only gives canJoin false and
            // canDrop true, so only Drop shows.
            Challenge.State(details.value, available.any { it.id == id }, active.any { it.id == id }, joining || dropping)
        } to Observable.mergeArray(
            eventS.ofType<Challenge.Event.Join>().map<AppEvent> { AppEvent.User.ChooseScreen(Screen.CHALLENGE_JOIN) },
            eventS.ofType<Challenge.Event.Drop>().mapToLatestFrom(challengeDetails).filterNotNull().map<AppEvent> { AppEvent.User.Games.DropChallenge(it.challenge.id) },
            eventS.ofType<Challenge.Event.ChooseDetail>().map<AppEvent> { AppEvent.User.Games.ChooseGameDetail(ClubGameType.CHALLENGE, it.detailType) }
        )
    }
