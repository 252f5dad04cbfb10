/*
 * Turns the booking and cancelling API calls into fetchers that each emit one FetchDataResult per
 * trigger. All four go through callWith, which pairs each trigger with its parameters, adds the
 * latest token and maps the API's Single into a result. flatMapSingle lets calls overlap, so
 * results of quick triggers may arrive out of order.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.repo.BookClassI
import com.talsatro.perfectgym.data.repo.BookPtI
import com.talsatro.perfectgym.data.repo.CancelClassI
import com.talsatro.perfectgym.data.repo.CancelPtI
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.mapToFetchDataResult
import com.talsatro.perfectgym.util.withLatestOptionalValue
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

// Booking and cancelling call the API only; the bookings fetch that follows stores the change.

fun bookClass(api: PerfectGymApi): BookClassI.() -> Observable<FetchDataResult<ClassBookingInfo>> = {
    callWith(classIdS, api::bookClass)
}

/**
 * The Pair from bookingS is destructured as (bookingId, classesId) and passed to the API in that
 * order.
 */
fun unbookClass(api: PerfectGymApi): CancelClassI.() -> Observable<FetchDataResult<ClassBookingInfo>> = {
    callWith(bookingS) { token, (bookingId, classesId) -> api.unbookClass(token, bookingId, classesId) }
}

/**
 * Emits a Long, not ClassBookingInfo; the value is whatever the API call returns.
 */
fun bookPT(api: PerfectGymApi): BookPtI.() -> Observable<FetchDataResult<Long>> = {
    callWith(bookingParamsS, api::bookPersonalTraining)
}

/**
 * Mirrors bookPT, but with the cancel parameters and the cancel call.
 */
fun cancelPT(api: PerfectGymApi): CancelPtI.() -> Observable<FetchDataResult<Long>> = {
    callWith(cancelBookingParamsS, api::cancelPersonalTraining)
}

/**
 * One call per trigger, with the value that came with that trigger: the callers emit both from the
 * same event, so the two are zipped rather than the latest value read. A failed call becomes a
 * Failure and the stream goes on.
 */
private fun <P, R> TokenI.callWith(paramsS: Observable<P>, apiCall: (String, P) -> Single<R>): Observable<FetchDataResult<R>> =
    Observable.zip(triggerS, paramsS, BiFunction<Unit, P, P> { _, params -> params })
        .withLatestOptionalValue(tokenS)
        .flatMapSingle { (params, token) -> apiCall(token, params).mapToFetchDataResult() }
