/*
 * Builds the join screen's model for the chosen challenge and for the newest competition. Both
 * feed joinGameModel the game id, the game's tracking services and the shared join-in-progress
 * flag, and they differ only in the AppEvent a join becomes. joinGameModel combines the services
 * and the busy flag into State. Each Join is paired through withLatestFrom with the latest game
 * id, so a Join sent before gameIdS has emitted, or while the id is empty, is dropped. The `!!`
 * after that filter therefore cannot fail.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.optional

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.withLatestFrom

/**
 * Joining the chosen challenge with one of its tracking services.
 */
fun challengeJoinModel(appModelOutput: AppModelOutput, eventS: Observable<JoinGame.Event>): Pair<Observable<JoinGame.State>, Observable<AppEvent>> =
    with(appModelOutput.clubGames) {
        // While the challenge details are empty, the id becomes an empty Optional and the services
        // an empty list, so no rows show and joins are dropped.
        joinGameModel(eventS, challengeDetails.map { it.value?.challenge?.id.optional }, challengeDetails.map { it.value?.trackingServices.orEmpty() }, joinGameInProgressS) { id, trackingServiceId ->
            AppEvent.User.Games.JoinChallenge(id, trackingServiceId)
        }
    }

/**
 * Joining the newest competition with one of its tracking services.
 */
fun competitionJoinModel(appModelOutput: AppModelOutput, eventS: Observable<JoinGame.Event>): Pair<Observable<JoinGame.State>, Observable<AppEvent>> =
    with(appModelOutput.clubGames) {
        // Unlike the challenge, the competition's id comes from its own competitionJoinId stream
        // rather than from its details.
        joinGameModel(eventS, competitionJoinId, competitionJoinDetails.map { it.value?.trackingServices.orEmpty() }, joinGameInProgressS) { id, trackingServiceId ->
            AppEvent.User.Games.JoinCompetition(id, trackingServiceId)
        }
    }

/**
 * The game's tracking services, busy while a join runs; Join joins the game with the chosen
 * service, once the game is known.
 */
fun joinGameModel(eventS: Observable<JoinGame.Event>,
                  gameIdS: Observable<Optional<Long>>,
                  trackingServicesS: Observable<List<TrackingService>>,
                  joinGameInProgressS: Observable<Boolean>,
                  join: (gameId: Long, trackingServiceId: Long) -> AppEvent): Pair<Observable<JoinGame.State>, Observable<AppEvent>> =
    Observables.combineLatest(trackingServicesS, joinGameInProgressS, JoinGame::State) to
        eventS.ofType<JoinGame.Event.Join>()
            .withLatestFrom(gameIdS)
            .filter { (_, gameId) -> gameId.value != null }
            .map { (event, gameId) -> join(gameId.value!!, event.trackingServiceId) }
