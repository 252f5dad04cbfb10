/*
 * Turns each book-for-family user event into a request for a family booking link made with the
 * current user token, and exposes a busy flag plus app commands. Events become Unit triggers that
 * drive both the request and the flag. Each request result, success or failure, resets the flag
 * and is also mapped to commands. Success results open the returned URL in the browser, and
 * failures become notify commands.
 */
package com.talsatro.perfectgym.home.appmodels

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.FamilyBookingAppOutput
import com.talsatro.perfectgym.data.FamilyBookingLink
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateFamilyBookingLinkParams
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Sent unchanged as the parameter of every link request built in this file.
 */
private const val DEFAULT_FAMILY_BOOKING_RESULT_URL_KEY = "pgg-9b3d2836-5cd5-4523-98f4-890340e901e5://family-booking.finished"

fun familyBookingAppModel(
        eventS: Observable<AppEvent>,
        tokenS: Observable<Optional<String>>,
        apiGenerateFamilyBookingLink: (String, GenerateFamilyBookingLinkParams) -> Single<FamilyBookingLink>,
        scheduler: Scheduler = Schedulers.io()
): FamilyBookingAppModelOutput {
    // map { } drops the event payload, so only the arrival of the event matters.
    val bookForFamilyS = eventS.ofType<AppEvent.User.Classes.BookForFamily>().map { }
    val bookForFamilyTriggerS = bookForFamilyS.shareEventsForever()

    val generateLinkResultS = generateFamilyBookingsLink(bookForFamilyTriggerS, tokenS, apiGenerateFamilyBookingLink, scheduler).shareEventsForever()

    // The flag is cleared by the request result itself rather than by the command built from it.
    // Example: a trigger gives true, and its Failure result gives false. startWith(false) covers
    // the time before any event.
    val stateS = Observable.merge(
            bookForFamilyTriggerS.map { true },
            generateLinkResultS.map { false }
    ).startWith(false).shareStatesForever()

    val appCommandS: Observable<AppCommand> = composeAppCommands(generateLinkResultS)

    return FamilyBookingAppModelOutput(FamilyBookingAppOutput(stateS), appCommandS)
}

/**
 * Success results become OpenBrowser with the URL, failures pass through mapToNotifyAppCommandS,
 * and the two are merged.
 */
private fun composeAppCommands(generateLinkResultS: Observable<ApiResult<String>>): Observable<AppCommand> {
    val openLinkS = generateLinkResultS.ofType<ApiResult.Success<String>>()
            .map { OpenBrowser(it.data) }
    val notifyS = generateLinkResultS.ofType<ApiResult.Failure<String>>().mapToNotifyAppCommandS()
    return Observable.merge<AppCommand>(openLinkS, notifyS)
}

private fun generateFamilyBookingsLink(
        triggerS: Observable<Unit>,
        userTokenS: Observable<Optional<String>>,
        apiGenerateFamilyBookingLink: (String, GenerateFamilyBookingLinkParams) -> Single<FamilyBookingLink>,
        scheduler: Scheduler = Schedulers.io()
): Observable<ApiResult<String>> {
    // switchMapSingle cancels a pending request when a newer trigger arrives, so only the latest
    // trigger's result is emitted.
    return triggerS
            .mapToLatestFrom(userTokenS)
            .switchMapSingle { token ->
                if (token.isNull()) {
                    // Without a token, report the not-logged-in error after a short delay
                    Single.timer(1, TimeUnit.SECONDS, scheduler)
                            .map { ApiResult.Failure<String>(DI.translate(R.string.android_error_not_logged)) }
                } else {
                    // onErrorReturn maps a call error to a Failure value, so the trigger stream
                    // keeps serving later taps instead of terminating.
                    apiGenerateFamilyBookingLink(
                            token.value!!,
                            GenerateFamilyBookingLinkParams(DEFAULT_FAMILY_BOOKING_RESULT_URL_KEY)
                    ).map<ApiResult<String>> { ApiResult.Success(it.url) }
                            .onErrorReturn { error -> ApiResult.Failure(error) }
                }
            }
}
