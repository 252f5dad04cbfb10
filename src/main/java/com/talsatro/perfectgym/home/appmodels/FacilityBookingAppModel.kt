/*
 * Turns each book-for-facility user event into a request for a booking link made with the current
 * user token, and exposes a busy flag plus app commands. Events are reduced to Unit triggers. The
 * same triggers feed both the link request and the flag. Request results are split into an
 * open-browser command on success or notify commands on failure. The flag starts at false, turns
 * true on each trigger, and turns false again whenever a command is emitted.
 */
package com.talsatro.perfectgym.home.appmodels

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.FacilityBookingAppOutput
import com.talsatro.perfectgym.data.FacilityBookingLink
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateFacilityBookingLinkParams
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
private const val DEFAULT_FACILITY_BOOKING_RESULT_URL_KEY = "pgg-9b3d2836-5cd5-4523-98f4-890340e901e5://facility-booking.finished"

fun facilityBookingAppModel(
        eventS: Observable<AppEvent>,
        tokenS: Observable<Optional<String>>,
        apiGenerateFacilityBookingLink: (String, GenerateFacilityBookingLinkParams) -> Single<FacilityBookingLink>,
        scheduler: Scheduler = Schedulers.io()
): FacilityBookingAppModelOutput {
    // map { } drops the event payload, so each trigger carries only Unit and only its arrival
    // matters downstream.
    val bookFacilityS = eventS.ofType<AppEvent.User.Classes.BookFacility>().map { }
    val bookFacilityTriggerS = bookFacilityS.shareEventsForever()

    val generateLinkResultS = generateFacilityBookingsLink(bookFacilityTriggerS, tokenS, apiGenerateFacilityBookingLink, scheduler).shareEventsForever()
    // Must be built before stateS, because the flag reads this stream to switch back to false.
    val appCommandS: Observable<AppCommand> = composeAppCommandS(generateLinkResultS)

    // Example: a trigger emits true, its success result becomes OpenBrowser, and that command
    // emits false. startWith(false) gives a subscriber a value before any event arrives.
    val stateS = Observable.merge(
            bookFacilityTriggerS.map { true },
            appCommandS.map { false }
    ).startWith(false).shareStatesForever()

    return FacilityBookingAppModelOutput(FacilityBookingAppOutput(stateS), appCommandS)
}

/**
 * Success results become OpenBrowser carrying the returned URL, failures go through
 * mapToNotifyAppCommandS, and both are merged into one command stream.
 */
private fun composeAppCommandS(generateLinkResultS: Observable<ApiResult<String>>): Observable<AppCommand> {
    val openLinkS = generateLinkResultS.ofType<ApiResult.Success<String>>()
            .map { OpenBrowser(it.data) }
    val failureS = generateLinkResultS.ofType<ApiResult.Failure<String>>().mapToNotifyAppCommandS()
    return Observable.merge<AppCommand>(openLinkS, failureS)
}

/**
 * Pairs each trigger with a token through mapToLatestFrom and yields one ApiResult per request
 * that is not superseded.
 */
private fun generateFacilityBookingsLink(
        triggerS: Observable<Unit>,
        userTokenS: Observable<Optional<String>>,
        apiGenerateFacilityBookingLink: (String, GenerateFacilityBookingLinkParams) -> Single<FacilityBookingLink>,
        scheduler: Scheduler = Schedulers.io()
): Observable<ApiResult<String>> {
    // switchMapSingle drops an unfinished request when a new trigger arrives. Two quick taps
    // therefore yield a single result, the one for the second tap.
    return triggerS
            .mapToLatestFrom(userTokenS)
            .switchMapSingle { token ->
                if (token.isNull()) {
                    // Without a token, report the not-logged-in error after a short delay
                    Single.timer(1, TimeUnit.SECONDS, scheduler)
                            .map { ApiResult.Failure<String>(DI.translate(R.string.android_error_not_logged)) }
                } else {
                    // onErrorReturn turns a failed call into a Failure value, so the outer stream
                    // is not terminated and later triggers still start requests.
                    apiGenerateFacilityBookingLink(
                            token.value!!,
                            GenerateFacilityBookingLinkParams(DEFAULT_FACILITY_BOOKING_RESULT_URL_KEY)
                    ).map<ApiResult<String>> { ApiResult.Success(it.url) }
                            .onErrorReturn { error -> ApiResult.Failure(error) }
                }
            }
}
