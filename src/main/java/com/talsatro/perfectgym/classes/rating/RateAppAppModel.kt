/*
 * Turns the user's rate-app dialog choices into the next instant the dialog may appear, and saves
 * that instant to the database. A "rate later" choice adds thirty days to the current time, while
 * the other two choices use YEAR_3000. Each successful save emits a Unit on the output's
 * dbChangeS. Each emission of the input dbChangeS reloads the settings, and successful loads are
 * exposed as dialog settings. A "rate now" choice also emits a RateApp command.
 */
package com.talsatro.perfectgym.classes.rating

import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.DbSaveResult
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.DbRateAppDialogSettings
import com.talsatro.perfectgym.data.RateApp
import com.talsatro.perfectgym.data.RateAppAppOutput
import com.talsatro.perfectgym.db.loadFromDbSingle
import com.talsatro.perfectgym.util.YEAR_3000
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.ofType

import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

fun rateAppAppModel(
    eventS: Observable<AppEvent>,
    dbChangeS: Observable<Unit>,
    currentTimeS: Observable<Instant>,
    dbLoadRateAppDialogSettings: () -> Single<DbRateAppDialogSettings>,
    dbSaveRateAppDialogSettings: (DbRateAppDialogSettings) -> Completable
): RateAppAppModelOutput {

    // Rating now or declining pushes the next dialog appearance out of reach
    val rateNowAppEventS = eventS
        .ofType(AppEvent.User.RateApp.RateNow::class.java)
        .map { YEAR_3000 }
        .shareEventsForever()

    val doNotRateAppEventS = eventS
        .ofType(AppEvent.User.RateApp.DoNotRate::class.java)
        .map { YEAR_3000 }
        .shareEventsForever()

    // The instant comes from currentTimeS rather than from the event, so a current time T becomes
    // T plus 30 days of 86400 seconds each.
    val rateLaterAppEventS = eventS
        .ofType(AppEvent.User.RateApp.RateLater::class.java)
        .mapToLatestFrom(currentTimeS)
        .map { it.plus(30, ChronoUnit.DAYS) }
        .shareEventsForever()

    val nextRateAppDialogAppearanceS = Observable.merge(rateNowAppEventS, doNotRateAppEventS, rateLaterAppEventS)
        .shareEventsForever()

    // Save errors are turned into DbSaveResult.Failure values, so a failed write does not end the
    // stream. flatMapSingle does not wait for one save to finish before starting the next, so
    // results can arrive out of order.
    val nextRateAppDialogAppearanceResultS = nextRateAppDialogAppearanceS
        .map { nextDialogAppearanceTime ->
            DbRateAppDialogSettings(nextDialogAppearanceTime = nextDialogAppearanceTime)
        }
        .flatMapSingle { rateAppDialogSettings ->
            dbSaveRateAppDialogSettings(rateAppDialogSettings)
                .toSingle { Unit }
                .map<DbSaveResult> { DbSaveResult.Success }
                .onErrorReturn { DbSaveResult.Failure(it) }
        }
        .shareStatesForever()

    // Each emission of dbChangeS triggers a new load of the settings.
    val dbRateAppDialogSettingsResultS = dbChangeS
        .shareEventsForever()
        .loadFromDbSingle { dbLoadRateAppDialogSettings() }
        .shareStatesForever()

    return RateAppAppModelOutput(
        composeOutput(
            loadRateAppDialogSettingsResultS = dbRateAppDialogSettingsResultS,
            saveSettingsResultS = nextRateAppDialogAppearanceResultS
        ),
        composeAppCommands(
            rateNowAppEventS = rateNowAppEventS
        )
    )
}

fun composeOutput(
    loadRateAppDialogSettingsResultS: Observable<DbLoadResult<DbRateAppDialogSettings>>,
    saveSettingsResultS: Observable<DbSaveResult>
): RateAppAppOutput {

    // Load failures are filtered out here, so subscribers keep the last successfully loaded
    // settings.
    val rateAppDialogSettingsS = loadRateAppDialogSettingsResultS
        .ofType<DbLoadResult.Success<DbRateAppDialogSettings>>()
        .map { it.data }
        .shareStatesForever()

    // Failed saves emit nothing, so no reload signal follows them.
    val rateAppDialogAppearanceSettingsRequestS = saveSettingsResultS
        .ofType(DbSaveResult.Success::class.java)
        .map { Unit }
        .shareEventsForever()

    return RateAppAppOutput(
        dialogSettingsS = rateAppDialogSettingsS,
        dbChangeS = rateAppDialogAppearanceSettingsRequestS
    )
}

/**
 * The instant carried by each "rate now" event is ignored, and only the fact that the event
 * happened becomes the command.
 */
private fun composeAppCommands(rateNowAppEventS: Observable<Instant>): Observable<AppCommand> =
    rateNowAppEventS.map<AppCommand> { RateApp }
