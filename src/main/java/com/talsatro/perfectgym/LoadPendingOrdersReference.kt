/*
 * Exposes db::loadPendingOrders as a no-argument function object that delegates each invoke to
 * that method.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.PendingOrder
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single

internal class LoadPendingOrdersReference(private val db: PerfectGymDb) :
    () -> Single<List<PendingOrder>> by db::loadPendingOrders
