/*
 * Turns product-purchase events into payment links, stored pending orders and status refreshes. A
 * buy or retry event becomes a payment-link request, and a successful link both opens the browser
 * and builds an in-progress pending order. That order is saved once the user is redirected back
 * from payment. A refresh event asks the server for the status of each stored order: succeeded
 * orders are deleted, and failed or in-progress ones have their new status saved. Successful
 * database writes are merged into dbChangedS, failures become notification commands, and the
 * pending-order list reloads whenever dbChangeS emits.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.account.selectedAccount
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.DbDeleteResult
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.DbSaveResult
import com.talsatro.perfectgym.appresult.Success
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.BuyProductsAppOutput
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbPendingOrder
import com.talsatro.perfectgym.data.GeneratePaymentLinkResponse
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.data.PendingOrder
import com.talsatro.perfectgym.data.ProductPaymentLink
import com.talsatro.perfectgym.data.ProductPaymentStatus
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.db.loadFromDbSingle
import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePaymentLinkParams
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateProductsPaymentLinkParams
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.PRODUCT_PAYMENT_CALLBACK
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.filterRefresh
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.cast
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.threeten.bp.Instant

/**
 * Database and API access arrive as function parameters, so every side effect goes through them.
 * The result bundles the state streams (pending orders, progress flag, database-change signal)
 * with a command stream of notifications and browser openings.
 */
fun buyProductsAppModel(
    eventS: Observable<AppEvent>,
    tokenS: Observable<Optional<String>>,
    currentTimeS: Observable<Instant>,
    dbChangeS: Observable<Unit>,
    remoteAccountsS: Observable<List<RemoteAccountDetails>>,
    selectedClubS: Observable<Optional<DbClub>>,
    apiGeneratePaymentLink: (
        token: String,
        request: GeneratePaymentLinkParams
    ) ->
    Single<GeneratePaymentLinkResponse>,
    apiGetPaymentStatus: (
        token: String,
        paymentId: String
    ) -> Single<PaymentStatus>,
    dbLoadPendingOrders: () -> Single<List<PendingOrder>>,
    dbLoadDbPendingOrders: () -> Single<List<DbPendingOrder>>,
    dbSavePendingOrders: (
        orders: List<DbPendingOrder>
    ) -> Completable,
    dbClearPendingOrders: () -> Completable,
    dbDeletePendingOrder: (String) -> Completable
): BuyProductsAppModelOutput {
    // Takes the selected account and drops nulls. It then passes a new value only when the account
    // id changes, so updates to the same account never count as a switch and never clear the
    // stored orders.
    val remoteAccountS = remoteAccountsS.selectedAccount().filterNotNull().distinctUntilChanged { account -> account.id }.shareStatesForever()
    val buyProductS = eventS.ofType<AppEvent.User.Products.BuyProduct>().shareEventsForever()
    // withLatestFrom drops any buy event that comes before a club has been selected, so no request
    // is made for it.
    val paymentLinkResultS = generatePaymentLink(buyProductS, selectedClubS.filterNotNull(), apiGeneratePaymentLink, tokenS).shareEventsForever()
    val paymentLinkSuccessS = paymentLinkResultS.ofType<ApiResult.Success<ProductPaymentLink>>().shareStatesForever()
    val retryPaymentS = eventS.ofType<AppEvent.User.Products.RetryPayment>()
    // Retries follow the same path as buys but keep the retried payment id, so that order can be
    // replaced later.
    val retryPaymentLinkResultS = generateRetryPaymentLink(retryPaymentS.shareEventsForever(), selectedClubS.filterNotNull(), tokenS, apiGeneratePaymentLink).shareEventsForever()
    val retryPaymentLinkSuccessS = retryPaymentLinkResultS.ofType<ApiResult.Success<ProductPaymentLink>>().shareStatesForever()
    // The trigger carries no data, only the fact that the selected account changed. The first
    // account, at each start, is no change, so the orders stored before stay.
    val clearedPendingOrdersS = clearPendingOrders(remoteAccountS.skip(1).map { }, dbClearPendingOrders).shareEventsForever()
    // The redirect event marks the return from the payment page, and three flows wait on it:
    // saving the new order, deleting the replaced order and reading the latest values.
    val redirectFromPaymentS = eventS.ofType<AppEvent.User.Products.RedirectFromPayment>().shareEventsForever()
    // A dismissed payment has its stored order deleted by id, and a failed delete is reported
    // through failureResultS.
    val dismissedPaymentIdS = eventS.ofType<AppEvent.User.Products.DismissPayment>().map { it.paymentId }
    val dismissedPaymentDeletedS = deletePayment(dismissedPaymentIdS.shareEventsForever(), dbDeletePendingOrder).shareEventsForever()
    val companyIdS = remoteAccountS.map { it.companyId }.shareStatesForever()
    // combineLatest emits nothing until both the clock and the company id have emitted once.
    val timeWithCompanyIdS = Observables.combineLatest(currentTimeS, companyIdS).shareStatesForever()
    // Each link success, from a buy or a retry, becomes an InProgress order stamped with the
    // latest time and company id; the last field starts as null. A success that arrives before
    // timeWithCompanyIdS has a value produces no order, although the browser still opens.
    val newPendingOrderS = Observable.merge(
        paymentLinkSuccessS, retryPaymentLinkSuccessS
    )
        .withLatestFrom(timeWithCompanyIdS) { paymentLinkSuccess, timeWithCompanyId ->
            DbPendingOrder(
                paymentLinkSuccess.data.paymentId,
                paymentLinkSuccess.data.productId,
                PaymentStatus.InProgress,
                timeWithCompanyId.first,
                timeWithCompanyId.second, null
            )
        }
    // Saving is triggered by redirect events through mapToLatestFrom over the built orders, not by
    // the link success itself. So an order reaches the database only after the user comes back
    // from the payment page.
    val pendingOrderSaveResultS = savePendingOrder(redirectFromPaymentS.mapToLatestFrom(newPendingOrderS.shareEventsForever()), dbSavePendingOrders).shareEventsForever()
    // Both kinds of link success open the returned payment link in the browser.
    val openBrowserS = Observable
        .merge(
            paymentLinkSuccessS,
            retryPaymentLinkSuccessS
        )
        .map { OpenBrowser(it.data.paymentLink) }.shareEventsForever()

    // Reloads the pending orders on every dbChangeS signal. ofType drops failed loads, so the last
    // good list stays in place.
    val pendingOrdersLoadResultS = dbChangeS.loadFromDbSingle { dbLoadPendingOrders() }.shareEventsForever()
        .ofType<DbLoadResult.Success<List<PendingOrder>>>()
    // startWith gives the list a value before the first load finishes, so an early refresh can see
    // that it is empty and end its progress state.
    val pendingOrdersS = pendingOrdersLoadResultS
        .map { it.data }
        .startWith(emptyList<PendingOrder>())
        .logAny("products.pendingOrderS", level = LogLevel.VERBOSE)
        .shareStatesForever()

    // Only refresh events for the Products data type reach this point, and they are reduced to a
    // bare trigger.
    val refreshTriggerS = eventS.filterRefresh<DataType.Products>().map { }.shareEventsForever()
    val refreshedPaymentStatusResultS = refreshPaymentStatus(refreshTriggerS, pendingOrdersS, tokenS, apiGetPaymentStatus).shareEventsForever()
    val refreshedPaymentStatusSuccessS = refreshedPaymentStatusResultS.ofType<ApiResult.Success<ProductPaymentStatus>>().shareEventsForever()
    // The previous payment id is optional, so a retry link that carries none is filtered out below
    // and deletes nothing.
    val previousPaymentIdS = retryPaymentLinkSuccessS.map { it.data.previousPaymentId.optional }
    // After a redirect that follows a retry, the stored order the retry replaced is deleted,
    // leaving only the new one.
    val previousPaymentDeletedS = deletePayment(
        redirectFromPaymentS.mapToLatestFrom(previousPaymentIdS.filterNotNull().shareStatesForever()).shareEventsForever(),
        dbDeletePendingOrder
    ).shareEventsForever()
    // Status results with Succeed remove their order from the database.
    val succeededOrdersDeletedS = deleteSucceededOrders(refreshedPaymentStatusSuccessS, dbDeletePendingOrder).shareEventsForever()
    // Only Failed and InProgress results reach updatePendingOrder; Succeed results take the delete
    // path above.
    val failedOrInProgressS = refreshedPaymentStatusSuccessS.filter {
        it.data.paymentStatus == PaymentStatus.Failed
                || it.data.paymentStatus == PaymentStatus.InProgress
    }
    val updatedPendingOrderResultS = updatePendingOrder(failedOrInProgressS.shareEventsForever(), dbLoadDbPendingOrders, dbSavePendingOrders).shareEventsForever()
    // Refreshing and buying mark progress as true. A refresh over no orders, a status result, an
    // updated order, a failed link or an opened browser marks it false.
    val refreshInProgressS = Observable
        .mergeArray(
            refreshTriggerS.map { true },
            refreshTriggerS.mapToLatestFrom(pendingOrdersS).filter { it.isEmpty() }.map { false },
            refreshedPaymentStatusResultS.map { false },
            paymentLinkResultS.ofType<ApiResult.Failure<ProductPaymentLink>>().map { false },
            updatedPendingOrderResultS.map { false },
            buyProductS.map { true },
            openBrowserS.map { false }
        )
    // Merges the failures that are shown to the user: failed link requests, status requests, order
    // updates, retries and dismiss deletes. Each one becomes a notification command.
    val failureResultS = Observable.mergeArray(
        paymentLinkResultS.ofType<ApiResult.Failure<ProductPaymentLink>>(),
        refreshedPaymentStatusResultS.ofType<ApiResult.Failure<PaymentStatus>>(),
        updatedPendingOrderResultS.ofType<DbSaveResult.Failure>(),
        retryPaymentLinkResultS.ofType<ApiResult.Failure<ProductPaymentLink>>(),
        dismissedPaymentDeletedS.ofType<DbDeleteResult.Failure>()
    )
    val failureS = failureResultS
        .mapToNotifyAppCommandS().cast<AppCommand>().shareEventsForever()
    // Each successful write becomes one Unit signal, whether it cleared, saved, deleted or updated
    // orders.
    val dbChangeResultS = Observable
        .mergeArray(
            clearedPendingOrdersS.ofType<DbDeleteResult.Success>(),
            pendingOrderSaveResultS.ofType<DbSaveResult.Success>(),
            succeededOrdersDeletedS.ofType<Success>(),
            updatedPendingOrderResultS.ofType<Success>(),
            previousPaymentDeletedS.ofType<Success>(),
            dismissedPaymentDeletedS.ofType<Success>()
        ).map { }
    val dbChangedS = dbChangeResultS.shareEventsForever()
    val output = BuyProductsAppOutput(pendingOrdersS, refreshInProgressS, dbChangedS)
    // The command stream carries both the failure notifications and the browser openings.
    return BuyProductsAppModelOutput(output, Observable.merge(failureS, openBrowserS))
}

/**
 * onErrorReturn sits inside flatMapSingle. A failing delete emits one Failure and later deletes
 * still run.
 */
fun deletePayment(paymentIdS: Observable<String>, dbDeletePendingOrder: (String) -> Completable): Observable<DbDeleteResult> =
    paymentIdS.flatMapSingle { paymentId ->
        dbDeletePendingOrder(paymentId).toSingle<DbDeleteResult> { DbDeleteResult.Success }
            .onErrorReturn { DbDeleteResult.Failure(it) }
    }

/**
 * Applies the deletePayment pattern to refresh results, but only to those whose status is Succeed.
 * Each delete is mapped to a result on its own, so a failure does not stop the stream.
 */
private fun deleteSucceededOrders(
    refreshedPaymentStatusesSuccessS: Observable<ApiResult.Success<ProductPaymentStatus>>,
    dbDeletePendingOrder: (String) -> Completable
): Observable<DbDeleteResult> =
    refreshedPaymentStatusesSuccessS
        .filter { it.data.paymentStatus == PaymentStatus.Succeed }
        .flatMapSingle { succeededPaymentStatus ->
            dbDeletePendingOrder(succeededPaymentStatus.data.paymentId)
                .toSingle<DbDeleteResult> { DbDeleteResult.Success }
                .onErrorReturn { DbDeleteResult.Failure(it) }
        }

/**
 * Wraps each order in a one-element list for the batch save. A failed save becomes a Failure
 * value, so later orders are still saved.
 */
fun savePendingOrder(
    pendingOrderS: Observable<DbPendingOrder>,
    dbSavePendingOrders: (List<DbPendingOrder>) -> Completable
): Observable<DbSaveResult> {
    return pendingOrderS.flatMapSingle { pendingOrder ->
        dbSavePendingOrders(listOf(pendingOrder))
            .toSingle<DbSaveResult> { DbSaveResult.Success }
            .onErrorReturn { DbSaveResult.Failure(it) }
    }
}

/**
 * Each trigger clears every stored pending order, and a failure is returned as a value rather than
 * ending the stream.
 */
fun clearPendingOrders(triggerS: Observable<Unit>, dbClearPendingOrders: () -> Completable): Observable<DbDeleteResult> {
    return triggerS.flatMapSingle {
        dbClearPendingOrders()
            .toSingle<DbDeleteResult> { DbDeleteResult.Success }
            .onErrorReturn { DbDeleteResult.Failure(it) }
    }
}

/**
 * For each status result, loads all stored orders and finds the one with the same payment id. It
 * saves a copy of that order with the new status and skips results whose order is no longer
 * stored.
 */
fun updatePendingOrder(
    paymentStatusS: Observable<ApiResult.Success<ProductPaymentStatus>>,
    dbLoadDbPendingOrders: () -> Single<List<DbPendingOrder>>,
    dbSavePendingOrders: (List<DbPendingOrder>) -> Completable
): Observable<DbSaveResult> {
    // The status itself is not needed for loading, only the fact that one arrived.
    val statusChangeS = paymentStatusS.map { }
    val dbPendingOrdersLoadedS = statusChangeS.loadFromDbSingle { dbLoadDbPendingOrders() }
        .ofType<DbLoadResult.Success<List<DbPendingOrder>>>()
        .map { it.data }
    val dbPendingOrdersS = dbPendingOrdersLoadedS.shareEventsForever()
    // zipWith pairs the nth status result with the nth successful load, which lines each status up
    // with the load it triggered.
    return paymentStatusS.zipWith(dbPendingOrdersS, BiFunction { success, pendingOrders ->
        success to pendingOrders.firstOrNull { it.paymentId == success.data.paymentId }.optional
    })
        .filter { it.second.isNotNull() }
        .map {
            val success = it.first
            // value is non-null here because the filter above removed the empty matches; copy
            // changes only the status.
            it.second.value!!.copy(status = success.data.paymentStatus)
        }.flatMapSingle { updatedPendingOrder ->
            dbSavePendingOrders(listOf(updatedPendingOrder))
                .toSingle<DbSaveResult> { DbSaveResult.Success }
                .onErrorReturn { DbSaveResult.Failure(it) }
        }
}

/**
 * Builds the request parameters from a buy event and the selected club, calls the API with the
 * latest token and wraps the outcome in an ApiResult. The scheduler parameter times the no-token
 * delay.
 */
private fun generatePaymentLink(
    requestS: Observable<AppEvent.User.Products.BuyProduct>,
    selectedClubS: Observable<DbClub>,
    apiGeneratePaymentLink:
    (
        token: String,
        request: GeneratePaymentLinkParams
    ) -> Single<GeneratePaymentLinkResponse>,
    tokenS: Observable<Optional<String>>,
    scheduler: Scheduler = Schedulers.io()
): Observable<ApiResult<ProductPaymentLink>> {
    // The product map holds one entry from product id to quantity: a buy of product 42 with
    // quantity 2 gives {"42": 2}.
    val paramsS = requestS.withLatestFrom(selectedClubS) { product, club ->
        GenerateProductsPaymentLinkParams(
            club.id,
            callbackUrl = PRODUCT_PAYMENT_CALLBACK,
            products = product.toApiParams()
        )
    }.filter { it.products.isNotEmpty() }
    // switchMapSingle cancels a request that is still running when a new buy arrives, so only the
    // latest buy yields a result.
    return paramsS.withLatestFrom(tokenS)
        .switchMapSingle { (params, optionalToken) ->
            if (optionalToken.isNull()) {
                // Without a token, the failure is delayed by one second on the scheduler and
                // carries the translated not-logged-in message.
                Single.timer(1, TimeUnit.SECONDS, scheduler)
                    .map<ApiResult<ProductPaymentLink>> { ApiResult.Failure(DI.translate(R.string.android_error_not_logged)) }
                    .observeOn(scheduler)
            } else {
                // value is non-null in this branch because the isNull case was handled above.
                apiGeneratePaymentLink(optionalToken.value!!, params.toApiParams())
                    .map<ApiResult<ProductPaymentLink>> {
                        // The product id is read back from the first map key, so {"42": 2} gives
                        // 42L alongside the returned URL and payment id.
                        ApiResult.Success(
                            ProductPaymentLink(
                                it.url,
                                it.paymentId,
                                params.products.keys.toList()[0].toLong()
                            )
                        )
                    }
                    .onErrorReturn {
                        // An API error becomes a Failure value, so the outer stream keeps handling
                        // later buys.
                        ApiResult.Failure(it)
                    }
            }
        }
}

/**
 * Product ids are sent as strings mapped to the bought quantity.
 */
private fun AppEvent.User.Products.BuyProduct.toApiParams(): Map<String, Int> = mapOf(this.productId.toString() to this.quantity)

/**
 * A retry always asks for a quantity of 1 of the product.
 */
private fun AppEvent.User.Products.RetryPayment.toApiParams() = mapOf(this.productId.toString() to 1)

/**
 * Copies the club id, callback URL and product map into the API request type.
 */
private fun GenerateProductsPaymentLinkParams.toApiParams() =
    GeneratePaymentLinkParams(this.clubId,
        this.callbackUrl,
        products = this.products)

/**
 * Works like generatePaymentLink for retry events, but keeps the paymentId of the retried order
 * and returns it as previousPaymentId. Unlike buys, there is no filter on the product map here.
 */
fun generateRetryPaymentLink(
    requestS: Observable<AppEvent.User.Products.RetryPayment>,
    selectedClubS: Observable<DbClub>,
    tokenS: Observable<Optional<String>>,
    apiGeneratePaymentLink: (
        token: String,
        request: GeneratePaymentLinkParams
    ) -> Single<GeneratePaymentLinkResponse>,
    scheduler: Scheduler = Schedulers.io()
): Observable<ApiResult<ProductPaymentLink>> {
    // Pairs the parameters with the retried payment id, so the id survives the request and lands
    // in the result.
    val paramsWithPreviousPaymentIdS = requestS.withLatestFrom(selectedClubS) { request, club ->
        GeneratePaymentLinkParams(
            club.id,
            callbackUrl = PRODUCT_PAYMENT_CALLBACK,
            products = request.toApiParams()
        ) to request.paymentId
    }
    // A newer retry cancels an unfinished one, just as in generatePaymentLink.
    return paramsWithPreviousPaymentIdS.withLatestFrom(tokenS)
        .switchMapSingle { (paramsWithPreviousPaymentId, optionalToken) ->
            if (optionalToken.isNull()) {
                // With no token, the result is a delayed not-logged-in failure, the same as for
                // buys.
                Single.timer(1, TimeUnit.SECONDS, scheduler)
                    .map<ApiResult<ProductPaymentLink>> { ApiResult.Failure(DI.translate(R.string.android_error_not_logged)) }
                    .observeOn(scheduler)
            } else {
                // The pair is split here because the previous payment id is needed after the
                // response arrives.
                val (params, previousPaymentId) = paramsWithPreviousPaymentId
                apiGeneratePaymentLink(optionalToken.value!!, params)
                    .map<ApiResult<ProductPaymentLink>> {
                        // The single map entry's key is the retried product id; previousPaymentId
                        // lets the model delete the replaced order after redirect.
                        ApiResult.Success(
                            ProductPaymentLink(
                                it.url,
                                it.paymentId,
                                params.products?.keys?.toList()?.get(0)?.toLong()!!,
                                previousPaymentId = previousPaymentId
                            )
                        )
                    }
                    .onErrorReturn {
                        // Errors from the request or its mapping are turned into a Failure value.
                        ApiResult.Failure(it)
                    }
            }
        }
}

/**
 * On each trigger, requests the server status of every pending order in the latest list and emits
 * one result per order.
 */
private fun refreshPaymentStatus(
    triggerS: Observable<Unit>,
    pendingOrderS: Observable<List<PendingOrder>>,
    tokenS: Observable<Optional<String>>,
    apiGetPaymentStatus: (token: String, paymentId: String) -> Single<PaymentStatus>,
    scheduler: Scheduler = Schedulers.io()
): Observable<ApiResult<ProductPaymentStatus>> {
    // Each trigger takes the latest pending-order list and emits its orders one at a time; an
    // empty list emits nothing.
    val pendingOrderItemS = triggerS.mapToLatestFrom(pendingOrderS).flatMapIterable { it }
    // Every pending order needs its own status request, so earlier ones must not be cancelled
    return pendingOrderItemS.withLatestFrom(tokenS)
        .flatMapSingle { (order, optionalToken) ->
            if (optionalToken.isNull()) {
                // Each order without a token yields its own delayed not-logged-in failure.
                Single.timer(1, TimeUnit.SECONDS, scheduler)
                    .map<ApiResult<ProductPaymentStatus>> { ApiResult.Failure(DI.translate(R.string.android_error_not_logged)) }
                    .observeOn(scheduler)
            } else {
                // The result keeps the order's payment id, so later steps can match the status to
                // a stored order.
                apiGetPaymentStatus(optionalToken.value!!, order.paymentId)
                    .map<ApiResult<ProductPaymentStatus>> { ApiResult.Success(ProductPaymentStatus(order.paymentId, it)) }
                    .onErrorReturn { ApiResult.Failure(it) }
            }
        }
}
