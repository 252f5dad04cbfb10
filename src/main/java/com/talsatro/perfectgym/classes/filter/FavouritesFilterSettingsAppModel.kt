/*
 * Turns each user request to set the favourites filter into a database save and reloads the stored
 * settings once at start and again whenever dbChangeS fires. The save results and the load results
 * each pass through shareStatesForever and are split into a success branch and a failure branch.
 * Successful loads become the settings stream and successful saves become the change signal.
 * Failures from both sides are merged into notify commands.
 */
package com.talsatro.perfectgym.classes.filter

import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.DbSaveResult
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.data.FavouritesSettingsAppOutput
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.ofType

fun favouritesSettingsAppModel(
    eventS: Observable<AppEvent>,
    dbChangeS: Observable<Unit>,
    dbLoadFavouritesSettings: () -> Single<DbFavouritesSettings>,
    dbSaveFavouritesSettings: (DbFavouritesSettings) -> Completable
): FavouritesSettingsAppModelOutput {

    val settingsS = eventS.ofType<AppEvent.User.Classes.SetFavouritesFilter>().map { it.settings }
    val (dbSaveS, dbSaveFailureS) = saveFavouritesSettings(
        settingsS.shareStatesForever(),
        dbSaveFavouritesSettings
    )
    // startWith(Unit) runs the first load as soon as this is subscribed, without waiting for a
    // database change.
    val triggerS = dbChangeS.startWith(Unit)
    val (dbLoadS, dbLoadFailureS) = loadFavouritesSettings(triggerS, dbLoadFavouritesSettings)

    return FavouritesSettingsAppModelOutput(
        appOutput = FavouritesSettingsAppOutput(
            settingsS = dbLoadS.map { it.data },
            dbChangeS = dbSaveS.map { }
        ),
        appCommandS = Observable.merge(
            dbSaveFailureS,
            dbLoadFailureS
        ).mapToNotifyAppCommandS()
            .cast(AppCommand::class.java)
    )
}

fun loadFavouritesSettings(
    triggerS: Observable<Unit>,
    dbLoadFavouritesSettings: () -> Single<DbFavouritesSettings>
): Pair<Observable<DbLoadResult.Success<DbFavouritesSettings>>, Observable<DbLoadResult.Failure<DbFavouritesSettings>>> =
    triggerS.switchMapSingle {
        // The result is cast up to DbLoadResult so that onErrorReturn can yield a Failure. A
        // failed load becomes a value instead of terminating the trigger stream.
        dbLoadFavouritesSettings().map { DbLoadResult.Success(data = it) as DbLoadResult<DbFavouritesSettings> }
            .onErrorReturn { DbLoadResult.Failure(it) }
    }.shareStatesForever()
        .let { it.ofType<DbLoadResult.Success<DbFavouritesSettings>>().distinctUntilChanged() to it.ofType() }

fun saveFavouritesSettings(
    settingsS: Observable<DbFavouritesSettings>,
    dbSaveFavouritesSettings: (DbFavouritesSettings) -> Completable
): Pair<Observable<DbSaveResult.Success>, Observable<DbSaveResult.Failure>> = settingsS
    .flatMapSingle {
        dbSaveFavouritesSettings(it)
            .toSingleDefault<DbSaveResult>(DbSaveResult.Success)
            .onErrorReturn { error -> DbSaveResult.Failure(error) }
    }
    .shareStatesForever()
    .let { it.ofType<DbSaveResult.Success>() to it.ofType<DbSaveResult.Failure>() }
