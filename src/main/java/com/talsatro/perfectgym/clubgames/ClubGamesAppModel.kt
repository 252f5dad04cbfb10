/*
 * Builds the club games state from app events, a clock, the token, and injected database and API
 * functions, and returns it with a failure stream and a refresh trigger. Reload triggers combine
 * with the ten-minute clock into load times. Each load time runs database queries wrapped as
 * DbLoadResult, whose successes become the outputs, reset on logout. User game events run API
 * calls through callApi, and their results drive the in-progress flags, failureS and refreshS.
 * Most result and state streams replay their last value to late subscribers.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.data.ActiveChallenge
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AvailableChallenge
import com.talsatro.perfectgym.data.Challenge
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
import com.talsatro.perfectgym.data.TrackingService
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

/**
 * failureS carries every load and API failure; refreshS emits once for each ended join, drop or
 * leave call, whether it succeeded or failed.
 */
data class ClubGamesAppModelOutput(
        val output: ClubGamesAppOutput,
        val failureS: Observable<Failure>,
        val refreshS: Observable<Unit>
)

/**
 * Loads the challenges and competitions from the database on the ten-minute clock, when the club
 * games module is chosen, after each database change and on a debug refresh; a logout empties
 * them. Joining a challenge or a competition, dropping a challenge and leaving a competition call
 * the API with the token; each is in progress until its call ends, a failed call is a failure, and
 * every ended call asks for a refresh of the data (refreshS). The last game detail chosen (the kind
 * of game and of detail) is kept until a logout.
 */
fun clubGamesAppModel(
        gamesS: Observable<AppEvent.User.Games>,
        resetS: Observable<AppEvent.User.Auth.Logout>,
        debugActionS: Observable<DebugAction>,
        moduleS: Observable<Module>,
        dbChangeS: Observable<Unit>,
        currentTimeTenMinutesS: Observable<Instant>,
        tokenS: Observable<Optional<String>>,
        scheduler: Scheduler = Schedulers.io(),
        dbLoadActiveChallenges: (currentTime: Instant) -> Single<List<ActiveChallenge>>,
        dbLoadAvailableChallenges: (currentTime: Instant) -> Single<List<AvailableChallenge>>,
        dbLoadPastChallenges: (currentTimeMinus30Days: Instant) -> Single<List<PastChallenge>>,
        dbLoadActiveCompetitions: (Instant) -> Single<List<DbCompetition>>,
        dbLoadChallengeDetails: (challengeId: Long, currentTime: Instant) -> Single<ChallengeDetails>,
        dbLoadChallengeTrackingServices: (challengeId: Long) -> Single<List<TrackingService>>,
        dbLoadNewestCompetitionDetails: (currentTime: Instant) -> Single<CompetitionDetails>,
        apiJoinChallenge: (String, Long, Long) -> Single<JoinChallengeResponse>,
        apiDropChallenge: (String, Long) -> Single<EmptyResponse>,
        apiJoinCompetition: (String, Long, Long) -> Single<JoinCompetitionResponse>,
        apiLeaveCompetition: (String, Long) -> Single<EmptyResponse>
): ClubGamesAppModelOutput {
    // startWith(Unit) makes the first load run as soon as the clock emits, without waiting for a
    // module choice, a database change or a debug refresh.
    val reloadS = Observable.merge(
            moduleS.filter { it == Module.CLUB_GAMES }.map { },
            dbChangeS,
            debugActionS.filter { it == DebugAction.REFRESH_DATA }.map { }
    ).startWith(Unit)

    // combineLatest emits once both sources have emitted, then whenever either does, keeping only
    // the clock time. So a tick loads again, and a reload reuses the last tick: a clock at 10:00
    // and a database change at 10:04 load with 10:00.
    val loadTimeS = Observables.combineLatest(currentTimeTenMinutesS, reloadS) { currentTime, _ -> currentTime }

    // The query compares one time with both the start and the end of a challenge: the member's
    // challenges are those under way now and those that were 5 days ago (a challenge stays listed
    // for 5 days after its end).
    val activeChallengesResultS = loadTimeS.loadFromDb {
        // Both queries run together, and if either fails, zip fails and the whole load is one
        // Failure. distinctBy keeps the first copy of an id, from the current query, and the
        // result lists the most recently modified challenges first.
        Single.zip(dbLoadActiveChallenges(it), dbLoadActiveChallenges(it.minus(5, ChronoUnit.DAYS))) { now, fiveDaysAgo ->
            (now + fiveDaysAgo).distinctBy(ActiveChallenge::id).sortedByDescending(ActiveChallenge::lastModified)
        }
    }
    val availableChallengesResultS = loadTimeS.loadFromDb(dbLoadAvailableChallenges)
    // For a load time T, past challenges are queried with T minus 30 days.
    val pastChallengesResultS = loadTimeS.loadFromDb { dbLoadPastChallenges(it.minus(30, ChronoUnit.DAYS)) }
    // Competitions and the newest competition details both follow the same load time, each in its
    // own replayed result stream.
    val competitionsResultS = loadTimeS.loadFromDb(dbLoadActiveCompetitions)
    val competitionDetailsResultS = loadTimeS.loadFromDb(dbLoadNewestCompetitionDetails)

    // Each kind of user request is split out once here and reused for its API call and its
    // in-progress flag; dropChallengeS also clears the chosen challenge.
    val joinChallengeS = gamesS.ofType<AppEvent.User.Games.JoinChallenge>()
    val joinCompetitionS = gamesS.ofType<AppEvent.User.Games.JoinCompetition>()
    val dropChallengeS = gamesS.ofType<AppEvent.User.Games.DropChallenge>()
    val leaveCompetitionS = gamesS.ofType<AppEvent.User.Games.LeaveCompetition>()

    // The chosen challenge is loaded again on every reload, with the time of that reload, until it
    // is dropped: a joined challenge has details; one still available to join has its own fields
    // and the tracking services it can be joined with.
    val challengeDetailsResultS = Observables.combineLatest(
            Observable.merge(
                    gamesS.ofType<AppEvent.User.Games.ChooseChallenge>().map { it.challengeId.optional },
                    dropChallengeS.map { Optional<Long>(null) }
            ),
            loadTimeS,
            availableChallengesResultS.successes()
    ) { challengeId, currentTime, available -> Triple(challengeId, currentTime, available.firstOrNull { it.id == challengeId.value }) }
            .filter { (challengeId) -> challengeId.value != null }
            .loadFromDb { (challengeId, currentTime, available) ->
                if (available != null) dbLoadChallengeTrackingServices(available.id).map { ChallengeDetails(available.toChallenge(), it) }
                else dbLoadChallengeDetails(challengeId.value!!, currentTime)
            }

    // Four outputs read this one stream. It starts as an empty Optional and returns to empty on
    // logout, and a failed load leaves the last loaded details, because successes skips failures.
    val competitionDetailsS = competitionDetailsResultS.successes()
            .map { it.optional }
            .resetOn(resetS, Optional(null))

    // Challenge joins and competition joins run separate switchMapSingle calls, so a new challenge
    // join drops only a pending challenge join. Their results are merged, so either kind of result
    // ends the shared join flag and triggers refreshS.
    val joinResultS = Observable.merge(
            joinChallengeS.callApi(tokenS, scheduler) { token, it -> apiJoinChallenge(token, it.challengeId, it.trackingServiceId) },
            joinCompetitionS.callApi(tokenS, scheduler) { token, it -> apiJoinCompetition(token, it.competitionId, it.trackingServiceId) }
    ).shareEventsForever()
    // Drop and leave calls have their own result streams, so each ends only its own in-progress
    // flag.
    val dropResultS = dropChallengeS.callApi(tokenS, scheduler) { token, it -> apiDropChallenge(token, it.challengeId) }.shareEventsForever()
    val leaveResultS = leaveCompetitionS.callApi(tokenS, scheduler) { token, it -> apiLeaveCompetition(token, it.competitionId) }.shareEventsForever()

    // The nine result streams' failures merge into one; a failed load also leaves its output at
    // its last value.
    val failureS = Observable.mergeArray<Failure>(
            joinResultS.ofType<Failure>(),
            dropResultS.ofType<Failure>(),
            leaveResultS.ofType<Failure>(),
            activeChallengesResultS.ofType<Failure>(),
            availableChallengesResultS.ofType<Failure>(),
            pastChallengesResultS.ofType<Failure>(),
            competitionsResultS.ofType<Failure>(),
            competitionDetailsResultS.ofType<Failure>(),
            challengeDetailsResultS.ofType<Failure>()
    ).shareEventsForever()

    // List outputs start empty and return to empty on logout, and detail outputs start and reset
    // to an empty Optional. Each in-progress flag reads false, turns true on a request and false
    // on the matching result. distinctUntilChanged hides repeats, so two quick drop requests give
    // one true.
    return ClubGamesAppModelOutput(
            ClubGamesAppOutput(
                    activeChallenges = activeChallengesResultS.successes().resetOn(resetS, emptyList()),
                    availableChallenges = availableChallengesResultS.successes().resetOn(resetS, emptyList()),
                    pastChallenges = pastChallengesResultS.successes().resetOn(resetS, emptyList()),
                    challengeDetails = challengeDetailsResultS.successes().map { it.optional }.resetOn(resetS, Optional(null)),
                    dropChallengeInProgressS = inProgressS(dropChallengeS, dropResultS),
                    joinGameInProgressS = inProgressS(Observable.merge(joinChallengeS, joinCompetitionS), joinResultS),
                    competitions = competitionsResultS.successes().resetOn(resetS, emptyList()),
                    competitionDetails = competitionDetailsS,
                    leaveCompetitionInProgressS = inProgressS(leaveCompetitionS, leaveResultS),
                    competitionJoinDetails = competitionDetailsS,
                    competitionJoinId = competitionDetailsS.map { it.value?.competition?.value?.id.getOptional() },
                    rankingCompetition = competitionDetailsS,
                    clubGameType = gamesS.ofType<AppEvent.User.Games.ChooseGameDetail>().map { (it.gameType to it.detailType).optional }
                            .resetOn(resetS, Optional<Pair<ClubGameType, ClubGameDetailType>>(null))
            ),
            failureS,
            Observable.merge(joinResultS, dropResultS, leaveResultS).map { }
    )
}

/**
 * Each request is sent with the latest token; a newer request drops the pending one. Without a
 * token no call is made, and a not-logged-in failure is the result, on the given scheduler.
 */
private fun <T, V> Observable<T>.callApi(tokenS: Observable<Optional<String>>, scheduler: Scheduler, call: (String, T) -> Single<V>): Observable<ApiResult<Unit>> =
        withLatestFrom(tokenS) { request, token -> request to token.value }
                .switchMapSingle { (request, token) ->
                    if (token == null)
                        // The request is not sent, and the failure carries the translated
                        // not-logged-in message. The in-progress flag still returns to false, and
                        // refreshS still emits, as for any result.
                        Single.just(ApiResult.Failure<Unit>(DI.translate(R.string.android_error_not_logged))).observeOn(scheduler)
                    else
                        call(token, request)
                                .map<ApiResult<Unit>> { ApiResult.Success(Unit) }
                                .onErrorReturn { ApiResult.Failure(it) }
                }

/** An available challenge has no progress or participants of the member yet. */
private fun AvailableChallenge.toChallenge() = Challenge(id, challengeStartDate, challengeEndDate, challengeName, challengeType,
        challengeDescription, challengePhotoUrl = null, challengeProgress = 0, participantsLimit = null, participantsCount = 0, lastModified = 0,
        regulations = regulations, prizes = prizes)

/** True from a request until a result of its kind arrives. */
private fun <T, V> inProgressS(requestS: Observable<T>, resultS: Observable<V>): Observable<Boolean> =
        Observable.merge(requestS.map { true }, resultS.map { false })
                .startWith(false)
                .distinctUntilChanged()
                .shareStatesForever()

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

/**
 * Keeps only successful loads and unwraps their data; failed loads reach readers through failureS
 * instead.
 */
private fun <R> Observable<DbLoadResult<R>>.successes(): Observable<R> =
        filter { it is DbLoadResult.Success<R> }.map { (it as DbLoadResult.Success<R>).data }

/**
 * Starts with the empty value, switches back to it on every logout, and replays the latest value
 * to new subscribers. The next successful load after a logout puts real data back.
 */
private fun <R> Observable<R>.resetOn(resetS: Observable<*>, empty: R): Observable<R> =
        mergeWith(resetS.map { empty })
                .startWith(empty)
                .shareStatesForever()
