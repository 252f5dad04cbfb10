package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.data.ActiveChallenge
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AvailableChallenge
import com.talsatro.perfectgym.data.ChallengeDetails
import com.talsatro.perfectgym.data.ClubGameDetailType
import com.talsatro.perfectgym.data.ClubGameType
import com.talsatro.perfectgym.data.ClubGamesAppOutput
import com.talsatro.perfectgym.data.CompetitionDetails
import com.talsatro.perfectgym.data.DbCompetition
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.JoinChallengeResponse
import com.talsatro.perfectgym.data.JoinCompetitionResponse
import com.talsatro.perfectgym.data.PastChallenge
import com.talsatro.perfectgym.util.DebugAction
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

data class ClubGamesAppModelOutput(
        val output: ClubGamesAppOutput,
        val failureS: Observable<Failure>
)

/**
 * Loads the challenges and competitions from the database on the ten-minute clock, when the club
 * games module is chosen, after each database change and on a debug refresh; a logout empties
 * them. No event asks to join, drop or leave a game yet, so none is ever in progress.
 */
@Suppress("UNUSED_PARAMETER")
fun clubGamesAppModel(
        gamesS: Observable<AppEvent.User.Games>,
        resetS: Observable<AppEvent.User.Auth.Logout>,
        debugActionS: Observable<DebugAction>,
        moduleS: Observable<Module>,
        dbChangeS: Observable<Unit>,
        currentTimeTenMinutesS: Observable<Instant>,
        tokenS: Observable<Optional<String>>,
        scheduler: Scheduler = Schedulers.io(),
        dbLoadActiveChallenges: (currentTimeMinus5Days: Instant) -> Single<List<ActiveChallenge>>,
        dbLoadAvailableChallenges: (currentTime: Instant) -> Single<List<AvailableChallenge>>,
        dbLoadPastChallenges: (currentTimeMinus30Days: Instant) -> Single<List<PastChallenge>>,
        dbLoadActiveCompetitions: (Instant) -> Single<List<DbCompetition>>,
        dbLoadChallengeDetails: (challengeId: Long, currentTimeMinus5Days: Instant) -> Single<ChallengeDetails>,
        dbLoadNewestCompetitionDetails: (currentTime: Instant) -> Single<CompetitionDetails>,
        apiJoinChallenge: (String, Long, Long) -> Single<JoinChallengeResponse>,
        apiDropChallenge: (String, Long) -> Single<EmptyResponse>,
        apiJoinCompetition: (String, Long, Long) -> Single<JoinCompetitionResponse>,
        apiLeaveCompetition: (String, Long) -> Single<EmptyResponse>
): ClubGamesAppModelOutput {
    val reloadS = Observable.merge(
            moduleS.filter { it == Module.CLUB_GAMES }.map { },
            dbChangeS,
            debugActionS.filter { it == DebugAction.REFRESH_DATA }.map { }
    ).startWith(Unit)

    val loadTimeS = Observables.combineLatest(currentTimeTenMinutesS, reloadS) { currentTime, _ -> currentTime }

    val activeChallengesResultS = loadTimeS.loadFromDb { dbLoadActiveChallenges(it.minus(5, ChronoUnit.DAYS)) }
    val availableChallengesResultS = loadTimeS.loadFromDb(dbLoadAvailableChallenges)
    val pastChallengesResultS = loadTimeS.loadFromDb { dbLoadPastChallenges(it.minus(30, ChronoUnit.DAYS)) }
    val competitionsResultS = loadTimeS.loadFromDb(dbLoadActiveCompetitions)
    val competitionDetailsResultS = loadTimeS.loadFromDb(dbLoadNewestCompetitionDetails)

    // The chosen challenge is loaded again on every reload, with the time of that reload.
    val challengeDetailsResultS = Observables.combineLatest(
            gamesS.ofType<AppEvent.User.Games.ChooseChallenge>().map { it.challengeId },
            loadTimeS
    ) { challengeId, currentTime -> challengeId to currentTime }
            .loadFromDb { (challengeId, currentTime) -> dbLoadChallengeDetails(challengeId, currentTime.minus(5, ChronoUnit.DAYS)) }

    val competitionDetailsS = competitionDetailsResultS.successes()
            .map { it.optional }
            .resetOn(resetS, Optional(null))

    val failureS = Observable.mergeArray<Failure>(
            activeChallengesResultS.ofType<Failure>(),
            availableChallengesResultS.ofType<Failure>(),
            pastChallengesResultS.ofType<Failure>(),
            competitionsResultS.ofType<Failure>(),
            competitionDetailsResultS.ofType<Failure>(),
            challengeDetailsResultS.ofType<Failure>()
    ).shareEventsForever()

    val notInProgressS = Observable.just(false)

    return ClubGamesAppModelOutput(
            ClubGamesAppOutput(
                    activeChallenges = activeChallengesResultS.successes().resetOn(resetS, emptyList()),
                    availableChallenges = availableChallengesResultS.successes().resetOn(resetS, emptyList()),
                    pastChallenges = pastChallengesResultS.successes().resetOn(resetS, emptyList()),
                    challengeDetails = challengeDetailsResultS.successes().map { it.optional }.resetOn(resetS, Optional(null)),
                    dropChallengeInProgressS = notInProgressS,
                    joinGameInProgressS = notInProgressS,
                    competitions = competitionsResultS.successes().resetOn(resetS, emptyList()),
                    competitionDetails = competitionDetailsS,
                    leaveCompetitionInProgressS = notInProgressS,
                    competitionJoinDetails = competitionDetailsS,
                    competitionJoinId = competitionDetailsS.map { it.value?.competition?.value?.id.getOptional() },
                    rankingCompetition = competitionDetailsS,
                    clubGameType = Observable.just(Optional<Pair<ClubGameType, ClubGameDetailType>>(null))
            ),
            failureS
    )
}

/**
 * switchMapSingle keeps only the newest load; a failed load becomes a Failure value, so the stream
 * goes on. The last result is replayed, so a load that ends before its readers subscribe is kept.
 */
private fun <T, R> Observable<T>.loadFromDb(load: (T) -> Single<R>): Observable<DbLoadResult<R>> =
        switchMapSingle { value ->
            load(value)
                    .map<DbLoadResult<R>> { DbLoadResult.Success(it) }
                    .onErrorReturn { DbLoadResult.Failure(it) }
        }.shareStatesForever()

private fun <R> Observable<DbLoadResult<R>>.successes(): Observable<R> =
        filter { it is DbLoadResult.Success<R> }.map { (it as DbLoadResult.Success<R>).data }

private fun <R> Observable<R>.resetOn(resetS: Observable<*>, empty: R): Observable<R> =
        mergeWith(resetS.map { empty })
                .startWith(empty)
                .shareStatesForever()
