/*
 * Builds the reactive model for favourite class types. Add and remove events from the user become
 * API calls made with the latest token, and their results drive a busy flag, a refresh signal and
 * error commands. Each database change reloads the set of favourite class type ids. Add and remove
 * both go through changeFavouriteSettings, which splits results into success and failure streams.
 * Loading uses loadFavouriteClasses, which splits database results the same way, and failures from
 * all three sources become app commands.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.apiSuccessEmpty
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.DbFavouriteClassType
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.FavouriteClassesAppOutput
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

fun favouriteClassesAppModel(
        eventS: Observable<AppEvent.User.Classes>,
        tokenS: Observable<Optional<String>>,
        dbChangeS: Observable<Unit>,
        dbLoadFavouriteClasses: () -> Single<List<DbFavouriteClassType>>,
        apiAddClassTypeToFavourites: (token: String, classesTypeId: Long) -> Single<EmptyResponse>,
        apiRemoveClassTypeFromFavourites: (String, Long) -> Single<EmptyResponse>,
        scheduler: Scheduler = Schedulers.io()
): FavouriteClassesAppModelOutput {
    // Shared because it feeds both the request helper and the adding flag.
    val addIdS = eventS
            .ofType(AppEvent.User.Classes.AddToFavourites::class.java)
            .map { it.classesTypeId }
            .shareEventsForever()
    val removeIdS = eventS
            .ofType(AppEvent.User.Classes.RemoveFromFavourites::class.java)
            .map { it.classesTypeId }
            .shareEventsForever()
    val (addSuccessS, addFailureS) = changeFavouriteSettings(
            idS = addIdS,
            tokenS = tokenS,
            apiClassesChangeFavouriteSettings = apiAddClassTypeToFavourites,
            scheduler = scheduler
    )
    // Becomes true when an add id arrives and false on the next add success or failure. With two
    // overlapping adds, the first result already sets it to false.
    val addingS = Observable
            .merge(
                    addIdS.map { true },
                    addFailureS.map { false },
                    addSuccessS.map { false }
            )
            .startWith(false)
            .shareStatesForever()
    val (removeSuccessS, removeFailureS) = changeFavouriteSettings(
            idS = removeIdS,
            tokenS = tokenS,
            apiClassesChangeFavouriteSettings = apiRemoveClassTypeFromFavourites,
            scheduler = scheduler
    )
    // Mirrors addingS for removals. The startWith(false) on each flag lets the combineLatest below
    // emit false before any event.
    val removingS = Observable
            .merge(
                    removeIdS.map { true },
                    removeSuccessS.map { false },
                    removeFailureS.map { false }
            )
            .startWith(false)
            .shareStatesForever()
    // Emits Unit after every successful add or remove so that the class list can be refreshed.
    // Failures do not trigger it.
    val changedS = Observable
            .merge(addSuccessS, removeSuccessS)
            .map { }
            .shareEventsForever()
    // combineLatest emits only after both flags have a value, which the startWith calls supply.
    // For example, adding true and removing false gives true.
    val savingS = Observable
            .combineLatest(
                    addingS,
                    removingS,
                    BiFunction { isAdding: Boolean, isRemoving: Boolean -> isAdding || isRemoving }
            )
            .shareStatesForever()
    // The startWith(Unit) makes the first load run at subscription, and every later database
    // change runs another one.
    val (loadSuccessS, loadFailureS) = loadFavouriteClasses(
            trigger = dbChangeS.startWith(Unit),
            dbLoadFavouriteClasses = dbLoadFavouriteClasses
    )
    // toHashSet drops duplicate ids from the loaded rows. A failed load emits an empty set, which
    // replaces any ids emitted earlier.
    val favouriteClassIdsS = Observable
            .merge(
                    loadSuccessS.map { it.data.map { it.classTypeId }.toHashSet() },
                    loadFailureS.map { emptySet<Long>() }
            )
            .shareStatesForever()
    // Failures from adding, removing and loading are all reported through the same notification
    // command stream.
    val errorS = Observable
            .merge(addFailureS, removeFailureS, loadFailureS)
            .mapToNotifyAppCommandS()
            .shareEventsForever()
    // The cast widens the error stream's element type to AppCommand.
    return FavouriteClassesAppModelOutput(
            output = FavouriteClassesAppOutput(
                    favouriteClassIdsS = favouriteClassIdsS,
                    isBusyS = savingS,
                    refreshClassesS = changedS
            ),
            command = errorS
                    .cast(AppCommand::class.java)
    )
}

/**
 * Turns each id into one request and splits the outcomes by type. flatMapSingle lets requests
 * overlap, so results may arrive in a different order than the ids.
 */
private fun changeFavouriteSettings(
        idS: Observable<Long>,
        tokenS: Observable<Optional<String>>,
        apiClassesChangeFavouriteSettings: (token: String, classesTypeId: Long) -> Single<EmptyResponse>,
        scheduler: Scheduler
): Pair<Observable<ApiResult.Success<EmptyResponse>>, Observable<ApiResult.Failure<EmptyResponse>>> {
    // withLatestFrom drops any id emitted before tokenS has produced its first value, and it pairs
    // later ids with the most recent token.
    val resultS = idS
            .withLatestFrom(tokenS) { id, token -> id to token.value }
            .flatMapSingle { (id, token) ->
                if (token == null) {
                    // Not logged in: fail after a short delay
                    Single.timer(1L, TimeUnit.SECONDS, scheduler)
                            .map { ApiResult.Failure<EmptyResponse>(DI.translate(R.string.android_error_not_logged)) }
                } else {
                    // Errors become ApiResult.Failure instead of terminating the stream, so later
                    // ids are still sent.
                    apiClassesChangeFavouriteSettings(token, id)
                            .map<ApiResult<EmptyResponse>> { apiSuccessEmpty }
                            .onErrorReturn { ApiResult.Failure(it) }
                }
            }
            .shareStatesForever()
    // The two ofType filters split the single result stream into success and failure streams for
    // the caller.
    val successS = resultS.ofType<ApiResult.Success<EmptyResponse>>()
    val failureS = resultS.ofType<ApiResult.Failure<EmptyResponse>>()
    return successS to failureS
}

/**
 * Runs one database load per trigger. Errors become DbLoadResult.Failure, so the stream survives
 * and later triggers load again. Loads can overlap, and their results can come back out of order.
 */
private fun loadFavouriteClasses(
        trigger: Observable<Unit>,
        dbLoadFavouriteClasses: () -> Single<List<DbFavouriteClassType>>
): Pair<Observable<DbLoadResult.Success<List<DbFavouriteClassType>>>, Observable<DbLoadResult.Failure<List<DbFavouriteClassType>>>> {
    val resultS = trigger
            .flatMapSingle {
                dbLoadFavouriteClasses()
                        .map<DbLoadResult<List<DbFavouriteClassType>>> { DbLoadResult.Success(it) }
                        .onErrorReturn { DbLoadResult.Failure(it) }
            }
            .shareStatesForever()
    val successS = resultS.ofType<DbLoadResult.Success<List<DbFavouriteClassType>>>()
    val failureS = resultS.ofType<DbLoadResult.Failure<List<DbFavouriteClassType>>>()
    return successS to failureS
}
