/*
 * Fetches the member's prices for every product in the shopping club's catalogue and exposes them
 * as states plus error commands. Club and catalogue become request params, and each new params
 * value or products refresh starts a request with the latest token. Each request first emits a
 * null placeholder and then its result. That result stream feeds three outputs: the last
 * successful price set, a loading flag and one notification command per failure.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.CatalogItem
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DiscountedPricesAppOutput
import com.talsatro.perfectgym.data.DiscountedProductPrice
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.entitiesendpoint.requests.DiscountedProductPriceParams
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.filterRefresh
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.cast
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers

/**
 * The prices and loading streams in the app's output type, with the error commands beside them.
 */
data class DiscountedPricesAppModelOutput(
        val output: DiscountedPricesAppOutput,
        val commandS: Observable<AppCommand>
)

/**
 * Asks for the user's prices of every product in the shopping club's catalogue whenever the club or
 * the catalogue changes, and again on a products refresh. Without a token nothing is asked.
 */
fun discountedPricesAppModel(
        event: Observable<AppEvent>,
        token: Observable<Optional<String>>,
        clubIdS: Observable<Optional<DbClub>>,
        catalogS: Observable<CatalogItem.Category>,
        apiGetDiscountedProductPrices: (String, DiscountedProductPriceParams) -> Single<List<DiscountedProductPrice>>,
        scheduler: Scheduler = Schedulers.io()
): DiscountedPricesAppModelOutput {
    /**
     * Params are the club's id and the catalogue's product ids. An empty catalogue gives no
     * request, and equal params in a row are dropped, so only a refresh repeats a request.
     */
    val paramsS = Observables.combineLatest(clubIdS.filterNotNull(), catalogS) { club, catalog ->
        DiscountedProductPriceParams(club.id, catalog.productIds())
    }
            .filter { it.productIds.isNotEmpty() }
            .distinctUntilChanged()
            .shareStatesForever()

    // Each request emits an empty Optional while it runs, then its result; switchMap drops the
    // answer of a request overtaken by a newer one.
    val resultS = Observable.merge(paramsS, event.filterRefresh<DataType.Products>().mapToLatestFrom(paramsS))
            .withLatestFrom(token.filterNotNull())
            .switchMap { (params, authToken) ->
                apiGetDiscountedProductPrices(authToken, params)
                        .subscribeOn(scheduler)
                        .map<ApiResult<Set<DiscountedProductPrice>>> { ApiResult.Success(it.toSet()) }
                        .onErrorReturn { ApiResult.Failure(it) }
                        .map { it.optional }
                        .toObservable()
                        .startWith(Optional(null))
            }
            .shareStatesForever()

    /**
     * Only successes update prices, starting from an empty set; a failure emits nothing here, so
     * the last good set stays.
     */
    val discountedPricesS = resultS.filterNotNull()
            .ofType<ApiResult.Success<Set<DiscountedProductPrice>>>()
            .map { it.data }
            .startWith(emptySet<DiscountedProductPrice>())
            .shareStatesForever()

    /**
     * True from a request's start until its result arrives. A request overtaken by a newer one is
     * followed by that one's placeholder, so loading stays true.
     */
    val loadingS = resultS.map { it.isNull() }
            .startWith(false)
            .shareStatesForever()

    /**
     * Each failed request becomes a notification command through mapToNotifyAppCommandS.
     */
    val commandS = resultS.filterNotNull()
            .ofType<ApiResult.Failure<Set<DiscountedProductPrice>>>()
            .mapToNotifyAppCommandS()
            .cast<AppCommand>()

    return DiscountedPricesAppModelOutput(DiscountedPricesAppOutput(discountedPricesS, loadingS), commandS)
}

/**
 * Collects product ids depth-first in item order and drops repeats. For example, [Product 3,
 * Category{3, 7}, Product 5] gives [3, 3, 7, 5] and then [3, 7, 5].
 */
private fun CatalogItem.Category.productIds(): List<Long> =
        items.flatMap {
            when (it) {
                is CatalogItem.Category -> it.productIds()
                is CatalogItem.Product -> listOf(it.productId)
            }
        }.distinct()
