/*
 * Exposes db::loadDbPendingOrders as a no-argument function object whose invoke returns that
 * method's Single directly.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbPendingOrder
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single

internal class LoadDbPendingOrdersReference(private val db: PerfectGymDb) :
    () -> Single<List<DbPendingOrder>> by db::loadDbPendingOrders
