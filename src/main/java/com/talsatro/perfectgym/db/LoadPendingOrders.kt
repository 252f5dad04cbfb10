/*
 * Stateless function meant to be applied to the pending-order DAO, returning its Maybe of pending
 * orders unchanged.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.PendingOrder
import com.talsatro.perfectgym.db.dao.DbPendingOrderDao
import io.reactivex.Maybe

internal object LoadPendingOrders : (DbPendingOrderDao) -> Maybe<List<PendingOrder>> {

    override fun invoke(orderDao: DbPendingOrderDao): Maybe<List<PendingOrder>> = orderDao.loadPendingOrders()
}
