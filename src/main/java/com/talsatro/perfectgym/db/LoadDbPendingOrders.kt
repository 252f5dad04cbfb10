/*
 * Exposes the pending order DAO's loadAll as a function object that returns the DAO's Maybe
 * untouched.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbPendingOrder
import com.talsatro.perfectgym.db.dao.DbPendingOrderDao
import io.reactivex.Maybe

object LoadDbPendingOrders : (DbPendingOrderDao) -> Maybe<List<DbPendingOrder>> {
    override operator fun invoke(dao: DbPendingOrderDao): Maybe<List<DbPendingOrder>> = dao.loadAll()
}
