/*
 * Builds the one stream of app commands by merging failures, settings to save, location toggles,
 * permission results and navigation into an Observable of AppCommand. Permission changes are
 * folded into running sets of granted and denied permissions. These sets are shared so several
 * branches read the same state. Location enable and disable events check those sets to either ask
 * for the permission or switch location updates. Failures become user notifications and, for a
 * deprecated app, a delayed link to the store page.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.isAppDeprecated
import com.talsatro.perfectgym.appresult.isUserUnauthorized
import com.talsatro.perfectgym.entitiesendpoint.utils.API_ERRORS
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.Permission
import com.talsatro.perfectgym.util.PermissionChange
import com.talsatro.perfectgym.util.log
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.Observable.merge
import io.reactivex.Observable.mergeArray
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

const val PLAY_STORE_APP_URL = "https://play.google.com/store/apps/details?id=com.perfectgym.perfectgymgo2.fitfabric"

fun requestPermission(permission: Permission) = RequestPermissions(listOf(permission))

/**
 * Checks unauthorized before deprecated, so a throwable matching both shows the unauthorized text;
 * any other case keeps the Notify's own message.
 */
internal val Notify.messageToDisplay: String
    get() = when {
        throwable.isUserUnauthorized -> DI.translate(R.string.android_error_unauthorized)
        throwable.isAppDeprecated -> DI.translate(R.string.android_error_update_needed)
        else -> message
    }

/**
 * Logs at ERROR level the throwable, the message, an empty entry heading the trace, then one entry
 * per stack frame.
 */
internal fun Throwable.logErrorDetails(message: String) {
    log(this, LogLevel.ERROR, "error")
    log(message, LogLevel.ERROR, "error message")
    log("", LogLevel.ERROR, "error stack trace")
    stackTrace.forEach {
        log(it, LogLevel.ERROR, "error stack trace")
    }
}

fun composeAppCommandS(
    failureS: Observable<Failure>,
    selectedClubsIdsToSaveS: Observable<Optional<List<Long>>>,
    unitsToSaveS: Observable<Units>,
    enableLocationS: Observable<Unit>,
    disableLocationS: Observable<Unit>,
    permissionChangeS: Observable<PermissionChange>,
    navigateS: Observable<Navigate>,
    scheduler: Scheduler = Schedulers.computation()
): Observable<AppCommand> {

    // Scan first emits the empty set and only ever adds, so a later denial never removes a granted
    // permission; distinctUntilChanged drops repeat grants.
    val grantedPermissionsS = permissionChangeS
        .filter { it.granted }
        .map { it.permission }
        .scan(emptySet<Permission>()) { last, new -> last + new }
        .distinctUntilChanged()
        .shareStatesForever()

    val deniedPermissionsS = permissionChangeS
        .filter { !it.granted }
        .map { it.permission }
        .scan(emptySet<Permission>()) { last, new -> last + new }
        .distinctUntilChanged()
        .shareStatesForever()

    // Every denial of fine location shows the rationale dialog again, not only the first.
    val showLocationRationaleS = permissionChangeS
        .filter { !it.granted }
        .map { it.permission }
        .filter { it == Permission.LOCATION_FINE }
        .map { ShowDialog.LocationRationale }
        .shareEventsForever()

    // Any new granted set that contains LOCATION_FINE re-emits true, even when another permission
    // caused the change; a disable event emits false.
    val requestLocationUpdatesS = merge(
        grantedPermissionsS
            .filter { Permission.LOCATION_FINE in it }
            .map { true },
        disableLocationS.map { false }
    ).map { RequestLocationUpdates(it) }

    // Each enable event is checked against the denied set, so once fine location has been denied,
    // enabling no longer asks for it.
    val requestLocationPermissionsS = enableLocationS
        .mapToLatestFrom(deniedPermissionsS)
        .filter { Permission.LOCATION_FINE !in it }
        .map { requestPermission(Permission.LOCATION_FINE) }

    // At most one deprecated failure passes every five minutes, and the browser opens one second
    // later on the given scheduler.
    val openBrowserS = failureS
        .filter { it.isAppDeprecated }
        .throttleFirst(5L, TimeUnit.MINUTES, scheduler)
        .delay(1L, TimeUnit.SECONDS, scheduler)
        .map { OpenBrowser(PLAY_STORE_APP_URL) }

    // Unauthorized failures never reach Notify here, and the other failures pass only when
    // notifiable.
    return mergeArray(
        openBrowserS,
        requestLocationPermissionsS,
        requestLocationUpdatesS,
        navigateS,
        selectedClubsIdsToSaveS.map { SaveSelectedClubsIds(it.value) },
        showLocationRationaleS,
        unitsToSaveS.map { SaveUnits(it) },

        failureS
            .filter { !it.isUserUnauthorized }
            .filter { it.isNotifiable }
            .mapToNotifyAppCommandS()
    )
}

/**
 * Message priority: the translated API_ERRORS text for a CallFailure code, then the failure's
 * message, then the throwable's class name, then "Unknown failure". A non-call failure with no
 * message and an IOException yields "IOException".
 */
fun <FailureT : Failure> Observable<FailureT>.mapToNotifyAppCommandS(): Observable<Notify> {
    return map {
        Notify(
            message = API_ERRORS[(it as? CallFailure)?.code]?.let { DI.translate(it) } ?: it.message
            ?: it.throwable?.javaClass?.simpleName ?: "Unknown failure",
            throwable = it.throwable
        )
    }
}
