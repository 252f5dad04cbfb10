/*
 * Derives the competition screen's state and turns its taps into app events. Join opens the screen
 * for choosing a tracking service rather than joining here. Leave reads the latest competition
 * details and filters twice, for missing details and then for a missing competition, before
 * sending LeaveCompetition with the competition's id. Detail taps send COMPETITION together with
 * the chosen kind.
 */
package com.talsatro.perfectgym.clubgames.competition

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
 * The newest competition, its ranking and whether the member has joined it; Join leads on to
 * choosing the tracking service, Leave leaves it; busy while a join or a leave runs; its
 * regulations and prizes open as the game detail.
 */
fun competitionModel(appModelOutput: AppModelOutput, eventS: Observable<Competition.Event>): Pair<Observable<Competition.State>, Observable<AppEvent>> =
    with(appModelOutput.clubGames) {
        // Waits for all four streams. A running join and a running leave share one busy flag.
        Observables.combineLatest(competitionDetails, rankingCompetition, joinGameInProgressS, leaveCompetitionInProgressS) { details, ranking, joining, leaving ->
            Competition.State(details.value?.competition?.value, ranking.value?.participants.orEmpty().sortedBy { it.rank }, details.value?.isJoined == true, joining || leaving)
        } to Observable.mergeArray(
            eventS.ofType<Competition.Event.Join>().map<AppEvent> { AppEvent.User.ChooseScreen(Screen.COMPETITION_JOIN) },
            eventS.ofType<Competition.Event.Leave>().mapToLatestFrom(competitionDetails).filterNotNull()
                .map { it.competition }.filterNotNull().map<AppEvent> { AppEvent.User.Games.LeaveCompetition(it.id) },
            eventS.ofType<Competition.Event.ChooseDetail>().map<AppEvent> { AppEvent.User.Games.ChooseGameDetail(ClubGameType.COMPETITION, it.detailType) }
        )
    }
