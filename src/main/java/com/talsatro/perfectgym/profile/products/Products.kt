/*
 * Declares the products screen's state and its events for choosing a club, refreshing, buying a
 * product, and retrying or dismissing a payment.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.data.CatalogItem
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.PendingOrder

interface Products {

    /**
     * The catalogue of the club chosen for shopping, its products at the member's price where the
     * server gives one; productToShow is the product last asked for elsewhere in the app.
     */
    data class State(
        val club: DbClub?,
        val catalog: CatalogItem.Category?,
        val pendingOrders: List<PendingOrder>,
        val productToShow: Long?,
        val isBusy: Boolean
    )

    sealed class Event {
        object ChooseClub : Event()
        object Refresh : Event()
        /**
         * The quantity is passed on unchanged; this type puts no range on it.
         */
        data class BuyProduct(val productId: Long, val quantity: Int) : Event()
        /**
         * The payment id names the pending payment to retry for that product.
         */
        data class RetryPayment(val productId: Long, val paymentId: String) : Event()
        data class DismissPayment(val paymentId: String) : Event()
    }
}
