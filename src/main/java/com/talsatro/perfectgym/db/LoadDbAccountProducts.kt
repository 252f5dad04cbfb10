/*
 * Stateless singleton query that passes the account product DAO's loadAll result straight through,
 * unfiltered.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbAccountProduct
import com.talsatro.perfectgym.db.dao.DbAccountProductDao
import io.reactivex.Maybe

internal object LoadDbAccountProducts : (DbAccountProductDao) -> Maybe<List<DbAccountProduct>> {
    override fun invoke(dao: DbAccountProductDao) = dao.loadAll()
}
