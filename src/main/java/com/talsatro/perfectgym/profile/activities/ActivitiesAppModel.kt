/*
 * Builds the reactive model behind the activities screen, turning user events, database change
 * signals, logout and the token stream into shared UI state streams plus a stream of app commands.
 * Filter selections flow into selectedActivityTypesS, which drives database loads through
 * loadActivities and feeds composeActivitiesAppCommands so changes get saved. Delete requests go
 * through deleteActivity, and a successful delete joins the refresh trigger passed to
 * dataRepo.fetchActivities. Streams are shared with shareEventsForever or shareStatesForever so
 * each upstream chain feeds all of its consumers.
 */
package com.talsatro.perfectgym.profile.activities

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.CallSuccess
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.ActivitiesAppOutput
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.SaveSelectedActivityTypes
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.db.loadFromDb
import com.talsatro.perfectgym.entitiesendpoint.utils.code
import com.talsatro.perfectgym.profile.ActivityType
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterRefresh
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.startWithNull

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

fun activitiesAppModel(
  dataRepo: DataRepo,
  eventS: Observable<AppEvent>,
  apiDeleteActivity: (String, Long) -> Single<EmptyResponse>,
  dbLoadActivities: (List<String>) -> Single<List<TimelineActivityWithStats>>,
  dbLoadActivityDetails: (Long) -> Maybe<TimelineActivityWithStats>,
  dbChangeS: Observable<Unit>,
  logoutS: Observable<Unit>,
  oldSelectedActivityTypes: List<String>? = null,
  userTokenS: Observable<Optional<String>>
): ActivitiesAppModelOutput {
  val activitiesS = eventS.ofType(AppEvent.User.Activities::class.java)
  val chooseScreenEventS = eventS.ofType(AppEvent.User.ChooseScreen::class.java)
  val refreshS = eventS.filterRefresh<DataType.Activities>().map { }
  val refreshTriggerS = refreshS.shareEventsForever()

  val selectActivityTypesS = activitiesS.ofType(AppEvent.User.Activities.SelectActivityTypes::class.java)

  // The filter starts from oldSelectedActivityTypes, each selection replaces it, and logout resets
  // it to an empty Optional, which means no filter. Every value has Steps and Calories collapsed,
  // so ["Steps", "Calories", "Run"] becomes ["DailyActivity", "Run"].
  val selectedActivityTypesS = selectActivityTypesS
    .map { it.activityTypes.optional }
    .startWith(oldSelectedActivityTypes.optional)
    .mergeWith(logoutS.map<Optional<List<String>>> { null.optional })
    .map { selectedListOfActivities -> selectedListOfActivities.value?.mapStepsAndCalories().optional }
    .logAny("activities.selectedActivityTypesS", level = LogLevel.VERBOSE)
    .shareStatesForever()

  // Opening the activities screen or any filter value, including the starting one, triggers a list
  // load.
  val chooseActivities = chooseScreenEventS
    .filter { it.screen == Screen.ACTIVITIES }
    .map { }
    .mergeWith(selectedActivityTypesS.map { })

  val chooseActivityDetailsS = activitiesS
    .ofType(AppEvent.User.Activities.ChooseActivityDetails::class.java)
    .map { it.id }
  // Database changes go through mapToLatestFrom on the chosen id, so an open detail view is
  // reloaded after data changes as well as on a new choice.
  val loadActivityDetailsS = Observable.merge<Long>(
    chooseActivityDetailsS,
    dbChangeS.mapToLatestFrom(chooseActivityDetailsS)
  )
    .loadFromDb(dbLoadActivityDetails)
    .shareEventsForever()

  val deleteEventS = activitiesS.ofType(AppEvent.User.Activities.Delete::class.java)
  // Shared so deleteActivity and deleteInProgressS see the same request events.
  val deleteRequestS = deleteEventS.shareEventsForever()

  val deleteResultS = deleteActivity(deleteRequestS, userTokenS, apiDeleteActivity).shareEventsForever()

  val deleteSuccessS = deleteResultS
    .ofType(CallSuccess::class.java)
  // A successful delete forces a remote fetch just like a manual refresh.
  val refreshTriggerAllS = Observable.merge(deleteSuccessS.map { }, refreshTriggerS)

  val streamS = dataRepo.fetchActivities(userTokenS, refreshTriggerAllS).streamS
  // Emits true on each request and false on each result, whether success or failure;
  // distinctUntilChanged drops repeated values.
  val deleteInProgressS = Observable.merge(
    deleteRequestS.map { true },
    deleteResultS.map { false }
  ).startWith(false)
    .distinctUntilChanged()
    .logAny("deleteActivityInProgressS")
    .shareStatesForever()

  val loadActivitiesS = loadActivities(chooseActivities, selectedActivityTypesS, dbLoadActivities, dbChangeS)
    .shareEventsForever()

  val loadActivitiesSuccessS = loadActivitiesS
    .ofType<DbLoadResult.Success<List<TimelineActivityWithStats>>>()

  // Starts empty so the UI has a list before the first load; failed loads leave the last list in
  // place.
  val currentActivityListS = loadActivitiesSuccessS
    .map { it.data }
    .startWith(emptyList<TimelineActivityWithStats>())
    .logAny("activities.currentActivityListS", level = LogLevel.VERBOSE)
    .shareStatesForever()

  // Starts with null and then holds the most recent successfully loaded detail until the next
  // success.
  val selectedActivityDetailsS = loadActivityDetailsS
    .ofType<DbLoadResult.Success<TimelineActivityWithStats>>()
    .map { it.data }
    .startWithNull()
    .logAny("activities.selectedActivityDetailsS", level = LogLevel.VERBOSE)
    .shareStatesForever()

  val deleteFailureS = deleteResultS
    .ofType(CallFailure::class.java)

  // Only successful remote fetches are surfaced, reduced to Unit, as dbChangedS.
  val refreshActivitiesResultsS = streamS.ofType(FetchDataResult.Success::class.java)
    .map { }

  val output = ActivitiesAppOutput(
    currentListS = currentActivityListS,
    currentFilterS = selectedActivityTypesS,
    selectedActivityS = selectedActivityDetailsS,
    deleteActivityInProgressS = deleteInProgressS,
    deleteActivityFailureS = deleteFailureS,
    dbChangedS = refreshActivitiesResultsS
  )

  // Load failures become notification commands rather than UI state.
  val loadActivitiesFailureS = loadActivitiesS.ofType<DbLoadResult.Failure<List<TimelineActivityWithStats>>>()
  val appCommandsS = composeActivitiesAppCommands(selectedActivityTypesS, loadActivitiesFailureS)
  return ActivitiesAppModelOutput(output, appCommandsS)
}

// Steps and Calories are merged into a single daily activity type
private fun List<String>.mapStepsAndCalories(): List<String> =
  map { activityType ->
    if (activityType == "Steps" || activityType == "Calories")
      "DailyActivity"
    else
      activityType
  }.distinct()

/**
 * Turns filter changes and list load failures into app commands for the rest of the app.
 */
fun composeActivitiesAppCommands(
  selectedActivityTypesS: Observable<Optional<List<String>>>,
  loadActivitiesFailureResultS: Observable<DbLoadResult.Failure<List<TimelineActivityWithStats>>>
): Observable<AppCommand> {
  // The first value is the restored or initial filter, so skipping it avoids saving what was just
  // loaded; later values, including the logout reset, produce SaveSelectedActivityTypes, carrying
  // null when the filter was cleared.
  val selectedActivityTypesChangeS = selectedActivityTypesS.skip(1)
  val loadActivitiesFailureNotificationS = loadActivitiesFailureResultS
    .mapToNotifyAppCommandS()
  val commandsS = Observable.merge(
    selectedActivityTypesChangeS.map { SaveSelectedActivityTypes(it.value) },
    loadActivitiesFailureNotificationS
  )
  return commandsS
}

/**
 * Each trigger from the screen or a database change is paired with the current filter through
 * mapToLatestFrom; switchMap drops the result of a load still running when a newer trigger
 * arrives.
 */
fun loadActivities(
  chooseActivitiesS: Observable<Unit>,
  selectedActivityTypesS: Observable<Optional<List<String>>>,
  dbLoadActivities: (List<String>) -> Single<List<TimelineActivityWithStats>>,
  dbChangeS: Observable<Unit>
): Observable<DbLoadResult<List<TimelineActivityWithStats>>> {
  val loadS = Observable.merge(chooseActivitiesS, dbChangeS)
    .mapToLatestFrom(selectedActivityTypesS)
    .switchMap { selectedActivityTypes ->
      val activityTypesToLoad = selectedActivityTypes.value
      // an empty selection loads nothing, no selection loads all supported activities
      when {
        // For a null selection, isEmpty yields null and the elvis turns it into false, so a null
        // selection falls to the branch that loads every supported type. In that branch
        // onErrorReturn wraps errors in Failure so one failed query does not end the outer stream.
        activityTypesToLoad?.isEmpty() ?: false -> Observable.just<DbLoadResult<List<TimelineActivityWithStats>>>(
          DbLoadResult.Success(emptyList())
        )

        else -> dbLoadActivities(activityTypesToLoad ?: ActivityType.SUPPORTED_ACTIVITIES)
          .toObservable()
          .map<DbLoadResult<List<TimelineActivityWithStats>>> { DbLoadResult.Success(it) }
          .onErrorReturn { DbLoadResult.Failure(it) }
      }
    }
  return loadS
}

/**
 * Maps each delete request to an ApiResult carrying the deleted id on success.
 */
fun deleteActivity(
  requestS: Observable<AppEvent.User.Activities.Delete>,
  tokenS: Observable<Optional<String>>,
  apiDeleteActivity: (String, Long) -> Single<EmptyResponse>,
  scheduler: Scheduler = Schedulers.computation()
): Observable<ApiResult<Long>> {
  return requestS
    .map { it.id }
    .withLatestFrom(tokenS) { id, token -> id to token.value }
    .flatMapSingle { (activityId, token) ->
      when {
        // With no token the API is not called and a translated not-logged failure is emitted on
        // the given scheduler. Otherwise flatMapSingle runs deletes concurrently, and
        // onErrorReturn turns errors into failures carrying message, throwable and code, so the
        // stream survives.
        token == null -> Single
          .just<ApiResult<Long>>(ApiResult.Failure(DI.translate(R.string.android_error_not_logged)))
          .observeOn(scheduler)
        else -> apiDeleteActivity(token, activityId)
          .map<ApiResult<Long>> { ApiResult.Success(activityId) }
          .onErrorReturn { ApiResult.Failure(it.message, it, it.code) }
      }
    }
}
