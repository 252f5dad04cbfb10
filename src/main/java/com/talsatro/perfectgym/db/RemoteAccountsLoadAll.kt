/*
 * Wraps the remote account DAO's loadAll call as a stateless singleton function and returns its
 * Maybe without any change.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbRemoteAccount
import com.talsatro.perfectgym.db.dao.DbRemoteAccountDao

import io.reactivex.Maybe

internal object RemoteAccountsLoadAll : (DbRemoteAccountDao) -> Maybe<List<DbRemoteAccount>> {
    override operator fun invoke(dao: DbRemoteAccountDao): Maybe<List<DbRemoteAccount>> {
        return dao.loadAll()
    }
}
