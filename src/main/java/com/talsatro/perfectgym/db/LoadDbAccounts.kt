/*
 * Stateless singleton query that returns the account DAO's loadAll result unchanged.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.db.dao.DbAccountDao
import io.reactivex.Maybe

internal object LoadDbAccounts : (DbAccountDao) -> Maybe<List<DbAccount>> {
    override fun invoke(dao: DbAccountDao) = dao.loadAll()
}
