/*
 * Stateless singleton wrapping the product DAO's loadAll call, which it returns directly as a
 * Maybe of the list.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbProduct
import com.talsatro.perfectgym.db.dao.DbProductDao

import io.reactivex.Maybe

internal object ProductsLoadAll : (DbProductDao) -> Maybe<List<DbProduct>> {
    override operator fun invoke(dao: DbProductDao): Maybe<List<DbProduct>> {
        return dao.loadAll()
    }
}
