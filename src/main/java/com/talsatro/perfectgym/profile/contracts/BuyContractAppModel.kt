/*
 * Turns contract events into purchase-availability, loading and app-command streams. Check events
 * and buy events each trigger the same link-generation request, using the latest token at trigger
 * time. A check result becomes a boolean. A buy result becomes either an OpenBrowser command for a
 * valid URL or a notification for a failure. Because requests go through switchMapSingle, a new
 * trigger drops the result of a request still pending.
 */
package com.talsatro.perfectgym.profile.contracts

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.BuyContractAppOutput
import com.talsatro.perfectgym.data.CreateContractLink
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateCreateContractLinkParams
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.isValidUrl
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

fun buyContractAppModel(
        eventS: Observable<AppEvent.User.Account.Contract>,
        tokenS: Observable<Optional<String>>,
        apiGenerateCreateContractLink: (String, GenerateCreateContractLinkParams) -> Single<CreateContractLink>,
        scheduler: Scheduler = Schedulers.io()
): BuyContractAppModelOutput {
    // Availability starts false and becomes true only when a check's request returns a URL passing
    // isValidUrl. Failures, including the not-logged-in case, and invalid URLs give false.
    val isPurchaseAvailableS = eventS.ofType<AppEvent.User.Account.Contract.CheckContractPurchaseAvailable>()
            .map { }
            .shareEventsForever()
            .let { checkContractPurchaseAvailable(it, tokenS, apiGenerateCreateContractLink, scheduler) }
            .startWith(false)
            .shareStatesForever()

    val triggerS = eventS.ofType<AppEvent.User.Account.Contract.BuyContract>()
            .map { }
            .shareEventsForever()

    val dataS = generateBuyContractLink(triggerS, tokenS, apiGenerateCreateContractLink, scheduler)
            .shareStatesForever()

    // A success whose URL fails isValidUrl becomes an empty Optional. It therefore opens nothing
    // and, not being a Failure, raises no notification either.
    val buyContractLinkS = dataS
            .ofType<ApiResult.Success<String>>()
            .shareStatesForever()
            .map { (if (it.data.isValidUrl()) it.data else null).optional }
            .shareEventsForever()

    // Loading is true from each buy trigger until the next result, success or failure. For
    // example, a trigger with no token gives true, then false about a second later. Two quick
    // triggers give one false, since the first request is dropped.
    val isLoadingS = Observable.merge(triggerS.map { true }, dataS.map { false })
            .startWith(false)
            .shareStatesForever()

    val appCommandS = composeAppCommandS(buyContractLinkS.filterNotNull(), dataS.ofType<Failure>())

    return BuyContractAppModelOutput(
            BuyContractAppOutput(isPurchaseAvailableS, isLoadingS),
            appCommandS
    )
}

/**
 * With no token, this emits a translated not-logged-in Failure after a one-second timer on the
 * given scheduler. Otherwise it calls the API and maps the link to its url. onErrorReturn turns
 * API errors into Failure values inside switchMapSingle, so one error does not end the outer
 * stream and later triggers still work.
 */
private fun generateBuyContractLink(
        triggerS: Observable<Unit>,
        tokenS: Observable<Optional<String>>,
        apiGenerateCreateContractLink: (String, GenerateCreateContractLinkParams) -> Single<CreateContractLink>,
        scheduler: Scheduler = Schedulers.io()
): Observable<ApiResult<String>> = triggerS
        .mapToLatestFrom(tokenS)
        .switchMapSingle { token ->
            // Without a token, fail after a short delay with a "not logged in" message
            if (token.isNull()) Single.timer(1, TimeUnit.SECONDS, scheduler).map { ApiResult.Failure<String>(DI.translate(R.string.android_error_not_logged)) }
            else apiGenerateCreateContractLink(token.value!!, GenerateCreateContractLinkParams("pgg-00000000-0000-0000-0000-000000000000://buy-contract.finished"))
                    .map<ApiResult<String>> { ApiResult.Success(it.url) }
                    .onErrorReturn { ApiResult.Failure(it) }
        }

/**
 * Availability is decided by actually generating a purchase link, so each check costs a full API
 * call.
 */
private fun checkContractPurchaseAvailable(
        triggerS: Observable<Unit>,
        tokenS: Observable<Optional<String>>,
        apiGenerateCreateContractLink: (String, GenerateCreateContractLinkParams) -> Single<CreateContractLink>,
        scheduler: Scheduler = Schedulers.io()
): Observable<Boolean> {
    val createContractLinkS = generateBuyContractLink(triggerS, tokenS, apiGenerateCreateContractLink, scheduler).shareStatesForever()
    return Observable.merge(
            createContractLinkS.ofType<ApiResult.Success<String>>().map { it.data.isValidUrl() }.shareStatesForever(),
            createContractLinkS.ofType<ApiResult.Failure<*>>().shareStatesForever().map { false }
    )
}

/**
 * Each valid link becomes an OpenBrowser command. Failures are converted by
 * mapToNotifyAppCommandS.
 */
private fun composeAppCommandS(buyContractLinkS: Observable<String>, failureS: Observable<Failure>): Observable<AppCommand> = Observable.merge(
        buyContractLinkS.map { OpenBrowser(it) as AppCommand },
        failureS.mapToNotifyAppCommandS()
)
