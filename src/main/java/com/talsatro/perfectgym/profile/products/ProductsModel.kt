/*
 * Builds the products screen state from several app streams and maps screen events to app events.
 * The catalogue is merged with the latest member prices. Three busy flags, for loading, buying and
 * pricing, are joined into one. Club, catalogue, pending orders, product to show and busy are
 * combined into Products.State. Events map one to one onto app events.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.CatalogItem
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.DiscountedProductPrice
import com.talsatro.perfectgym.data.ProductPrice
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.optional

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/**
 * The shopping club's catalogue with the member's prices, the pending payments and the product
 * asked for; the club is chosen on CLUB_FILTER.
 */
fun productsModel(appModelOutput: AppModelOutput, eventS: Observable<Products.Event>): Pair<Observable<Products.State>, Observable<AppEvent>> =
    with(appModelOutput) {
        // Every new price set re-prices the whole catalogue, and the leading empty value lets the
        // state below emit before any catalogue has arrived.
        val catalogS = Observables.combineLatest(products.catalogS, discountedPrices.discountedPrices) { catalog, prices -> catalog.withPrices(prices).optional }
            .startWith(Optional(null))
        // Busy if any flag is true; loading and buying start false so the result can emit before
        // they do.
        val isBusyS = Observables.combineLatest(
            products.isBusyS.startWith(false),
            buyProducts.isBusyS.startWith(false),
            discountedPrices.discountedPricesLoading
        ) { loading, buying, pricing -> loading || buying || pricing }
        // A state is emitted once every input has emitted. Optionals are unwrapped with value, so
        // a missing club, catalogue or product shows as null.
        Observables.combineLatest(
            chooseClub.selectedClubForShoppingS,
            catalogS,
            buyProducts.pendingOrdersS,
            products.productToShowS.map { it.optional }.startWith(Optional(null)),
            isBusyS
        ) { club, catalog, orders, productToShow, busy ->
            Products.State(club.value, catalog.value, orders, productToShow.value, busy)
        } to eventS.map(::toAppEvent)
    }

/**
 * Refresh asks for a products refresh, which the discounted prices model also answers by
 * requesting prices again; ChooseClub opens CLUB_FILTER.
 */
private fun toAppEvent(event: Products.Event): AppEvent =
    when (event) {
        Products.Event.ChooseClub -> AppEvent.User.ChooseScreen(Screen.CLUB_FILTER)
        Products.Event.Refresh -> AppEvent.User.Refresh(DataType.Products)
        is Products.Event.BuyProduct -> AppEvent.User.Products.BuyProduct(event.productId, event.quantity)
        is Products.Event.RetryPayment -> AppEvent.User.Products.RetryPayment(event.productId, event.paymentId)
        is Products.Event.DismissPayment -> AppEvent.User.Products.DismissPayment(event.paymentId)
    }

/** A copy of the catalogue whose products carry the member's price, where there is one. */
private fun CatalogItem.Category.withPrices(prices: Set<DiscountedProductPrice>): CatalogItem.Category =
    copy(items = items.mapTo(ArrayList()) { item ->
        when (item) {
            is CatalogItem.Category -> item.withPrices(prices)
            is CatalogItem.Product -> item.copy(discountedPrice = prices.firstOrNull { it.productId == item.productId }?.let { ProductPrice(it.value, it.currencyIso) })
        }
    })
