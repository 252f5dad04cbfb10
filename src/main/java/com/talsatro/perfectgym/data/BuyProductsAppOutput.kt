/*
 * Groups three streams: pending orders, a busy flag, and payload-free database-change signals.
 */
package com.talsatro.perfectgym.data

import io.reactivex.Observable

data class BuyProductsAppOutput(
    val pendingOrdersS: Observable<List<PendingOrder>>,
    val isBusyS: Observable<Boolean>,
    val dbChangeS: Observable<Unit>
)
