/*
 * Builds the reactive model behind the goal screen by turning user events, database loads and API
 * calls into the goal, tracking-service and busy streams plus app commands. Choosing the goal
 * screen, or any database change, reloads the goal and tracking services from the database. Create
 * and end events call the API with the latest token. Their results, the screen choice and Goals
 * refresh events then trigger a repository fetch. `composeGoalAppCommands` turns every failure
 * into a notify command and a successful create into navigation.
 */
package com.talsatro.perfectgym.profile.goal

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.CreateGoalParam
import com.talsatro.perfectgym.data.CreateGoalResponse
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.DbGoal
import com.talsatro.perfectgym.data.EndGoalResponse
import com.talsatro.perfectgym.data.GoalAppOutput
import com.talsatro.perfectgym.data.GoalWithProgresses
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.util.LogLevel.VERBOSE
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterRefresh
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

fun goalAppModel(
        dataRepo: DataRepo,
        eventS: Observable<AppEvent>,
        tokenS: Observable<Optional<String>>,
        dbLoadGoal: () -> Maybe<GoalWithProgresses>,
        dbLoadTrackingServicesWithConfigurations: () -> Single<List<TrackingServiceWithConfigurations>>,
        dbChangeS: Observable<Unit>,
        apiCreateGoal: (String, CreateGoalParam) -> Single<CreateGoalResponse>,
        apiEndGoal: (String, Long) -> Single<EndGoalResponse>,
        scheduler: Scheduler
): GoalAppModelOutput {
    // `map { }` reduces the event to `Unit` so it can merge with `dbChangeS`.
    val chooseGoalS = eventS.ofType<AppEvent.User.ChooseScreen>()
            .filter { it.screen == Screen.GOAL }
            .map { }
    // `startWith(Unit)` makes the first database load run on subscription, before any screen
    // choice or database change.
    val triggerS = Observable.merge(chooseGoalS, dbChangeS.startWith(Unit))

    val eventsS = triggerS.shareEventsForever()
    val loadGoalResultS = loadGoal(dbLoadGoal, eventsS).shareStatesForever()
    val loadedGoalS =
            loadGoalResultS.ofType<DbLoadResult.Success<GoalWithProgresses>>()
                    .map { it.data.optional }
                    .shareStatesForever()
    // The seed `Empty` lets `goalS` emit an absent goal before the first load finishes; it is
    // mapped to `Optional(null)` just like a real `Empty` result.
    val emptyGoalS =
            loadGoalResultS.ofType<DbLoadResult.Empty<GoalWithProgresses>>()
                    .startWith(DbLoadResult.Empty())
                    .map { Optional<GoalWithProgresses>(null) }
                    .shareStatesForever()
    // `distinctUntilChanged` passes a goal value on only when it differs by `equals` from the
    // previous one.
    val goalS =
            Observable.merge(loadedGoalS, emptyGoalS).distinctUntilChanged()
                    .shareStatesForever()

    // Load failures never change the list; they reach the user only as commands, so subscribers
    // keep the last good list, or the initial empty one.
    val loadTrackingServicesResultS = loadTrackingServices(dbLoadTrackingServicesWithConfigurations, eventsS).shareStatesForever()
    val trackingServicesS = loadTrackingServicesResultS
            .ofType<DbLoadResult.Success<List<TrackingServiceWithConfigurations>>>()
            .map { it.data }
            .startWith(emptyList<TrackingServiceWithConfigurations>())
            .distinctUntilChanged()
            .logAny("goals.loadTrackingServicesS", level = VERBOSE)
            .shareStatesForever()

    val createGoalS = eventS.ofType<AppEvent.User.Goal.Create>()
    // `createResultS` feeds the refresh trigger, the progress flag and the commands.
    val createResultS = createGoal(createGoalS, tokenS, apiCreateGoal, scheduler).shareEventsForever()


    val endGoalIdS = eventS.ofType<AppEvent.User.Goal.End>().map { it.goalId }
    val endResultS = endGoal(endGoalIdS, tokenS, apiEndGoal, scheduler).shareEventsForever()

    // Every create or end result, success or failure alike, triggers a refresh; `map { }` unifies
    // the merged types to `Unit`.
    val refreshTriggerS = Observable
            .merge(chooseGoalS,
                    eventS.filterRefresh<DataType.Goals>(),
                    endResultS,
                    createResultS
            )
            .map { }


    val dataRepoGetDataOutput = dataRepo.fetchGoalsData(tokenS, refreshTriggerS.shareEventsForever())

    // Seeding with `false` lets the `combineLatest` below emit before the first fetch starts.
    val refreshInProgressS = dataRepoGetDataOutput.isLoadingS.startWith(false)

    val loadGoalsResultS = dataRepoGetDataOutput.streamS
            .ofType<FetchDataResult.Success<AllData>>()
            .map { }
            .shareEventsForever()

    // The flag goes true on each create event and false on each result. Because `switchMapSingle`
    // drops a pending request when a newer one arrives, two quick creates produce one result.
    val createGoalInProgressS = Observable.merge(createGoalS.map { true }, createResultS.map { false }).startWith(false)
    val endGoalInProgressS = Observable.merge(endGoalIdS.map { true }, endResultS.map { false }).startWith(false)
    // busy while refreshing, creating or ending a goal
    val goalInProgressS = Observable.combineLatest(Observables.combineLatest(refreshInProgressS, createGoalInProgressS),
            endGoalInProgressS, BiFunction { a: Pair<Boolean, Boolean>, b: Boolean -> a.first or a.second or b })
            .distinctUntilChanged()
            .shareStatesForever()
            .logAny("goals.goalInProgressS", level = VERBOSE)


    val output = GoalAppOutput(goalS, trackingServicesS, goalInProgressS, loadGoalsResultS)


    // The untyped `ofType()` calls take their element types from the parameters. The filter checks
    // only the runtime class (`Failure`), because generic arguments are erased.
    val commands = composeGoalAppCommands(
            loadGoalFailureS = loadGoalResultS.ofType(),
            loadTrackingServicesFailureS = loadTrackingServicesResultS.ofType(),
            createGoalResultS = createResultS,
            endGoalFailureS = endResultS.ofType()
    )

    return GoalAppModelOutput(output, commands)
}

/**
 * Failures from database loads, goal creation and goal ending all map to notify commands. A
 * successful create yields `Navigate(Screen.GOAL, false)` instead.
 */
fun composeGoalAppCommands(loadGoalFailureS: Observable<DbLoadResult.Failure<DbGoal>>,
                           loadTrackingServicesFailureS: Observable<DbLoadResult.Failure<List<TrackingServiceWithConfigurations>>>,
                           createGoalResultS: Observable<ApiResult<Long>>,
                           endGoalFailureS: Observable<ApiResult.Failure<Long>>
): Observable<AppCommand> {
    val failureS = Observable.merge(
            loadGoalFailureS,
            loadTrackingServicesFailureS,
            createGoalResultS.ofType<ApiResult.Failure<Long>>(),
            endGoalFailureS
    ).mapToNotifyAppCommandS()

    val navigateS = createGoalResultS.ofType<ApiResult.Success<Long>>()
            .map { Navigate(Screen.GOAL, false) }
    return Observable.merge(failureS, navigateS)
}

/**
 * `switchMap` cancels an in-flight load when a new trigger arrives. A loaded goal becomes
 * `Success`, no row becomes `Empty` and an error becomes `Failure`. Handling the error inside
 * `switchMap` keeps the outer trigger stream alive after a failed load.
 */
fun loadGoal(dbLoadGoal: () -> Maybe<GoalWithProgresses>, triggerS: Observable<Unit>): Observable<DbLoadResult<GoalWithProgresses>> =
        triggerS.switchMap {
            dbLoadGoal()
                    .map { DbLoadResult.Success(it) as DbLoadResult<GoalWithProgresses> }
                    .defaultIfEmpty(DbLoadResult.Empty())
                    .toObservable()
                    .onErrorReturn { DbLoadResult.Failure(it) }
        }

/**
 * Same pattern as `loadGoal`, but a `Single` never completes empty, so only `Success` or `Failure`
 * is produced.
 */
fun loadTrackingServices(dbTrackingServices: () -> Single<List<TrackingServiceWithConfigurations>>, triggerS: Observable<Unit>): Observable<DbLoadResult<List<TrackingServiceWithConfigurations>>> = triggerS
        .switchMap {
            dbTrackingServices()
                    .toObservable()
                    .map { DbLoadResult.Success(it) as DbLoadResult<List<TrackingServiceWithConfigurations>> }
                    .onErrorReturn { DbLoadResult.Failure(it) }
        }


/**
 * `withLatestFrom` pairs each request with the latest token and drops requests made before
 * `tokenS` has emitted. A null token fails without an API call; API errors become `Failure`, so
 * the stream itself never errors.
 */
fun createGoal(createGoalRequestS: Observable<AppEvent.User.Goal.Create>,
               tokenS: Observable<Optional<String>>,
               apiCreateGoal: (String, CreateGoalParam) -> Single<CreateGoalResponse>,
               scheduler: Scheduler): Observable<ApiResult<Long>> =
        createGoalRequestS
                .withLatestFrom(tokenS) { request, token -> request to token.value }
                .switchMapSingle { (request, token) ->
                    if (token == null)
                        // `observeOn(scheduler)` delivers the immediate not-logged-in failure on
                        // the given scheduler rather than synchronously inside `switchMapSingle`.
                        Single.just(ApiResult.Failure<Long>(DI.translate(R.string.android_error_not_logged)))
                                .observeOn(scheduler)
                    else
                        apiCreateGoal(token, request.createGoalParam)
                                .map { ApiResult.Success(it.goalId) as ApiResult<Long> }
                                .onErrorReturn { ApiResult.Failure(it) }
                }

/**
 * Mirrors `createGoal` for ending a goal; a success carries the `goalId` returned in the end
 * response.
 */
fun endGoal(endGoalIdS: Observable<Long>,
            tokenS: Observable<Optional<String>>,
            apiEndGoal: (String, Long) -> Single<EndGoalResponse>,
            scheduler: Scheduler): Observable<ApiResult<Long>> =
        endGoalIdS
                .withLatestFrom(tokenS) { request, token -> request to token.value }
                .switchMapSingle { (goalId, token) ->
                    if (token == null)
                        Single.just(ApiResult.Failure<Long>(DI.translate(R.string.android_error_not_logged)))
                                .observeOn(scheduler)
                    else
                        apiEndGoal(token, goalId)
                                .map { ApiResult.Success(it.goalId) as ApiResult<Long> }
                                .onErrorReturn { ApiResult.Failure(it) }
                }
