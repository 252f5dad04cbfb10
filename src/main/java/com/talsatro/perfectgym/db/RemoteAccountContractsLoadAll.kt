/*
 * Singleton that can be passed anywhere a function from this contract DAO to a Maybe list is
 * expected; it returns the DAO's loadAll result directly.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbRemoteAccountContract
import com.talsatro.perfectgym.db.dao.DbRemoteAccountContractDao

import io.reactivex.Maybe

internal object RemoteAccountContractsLoadAll : (DbRemoteAccountContractDao) -> Maybe<List<DbRemoteAccountContract>> {
    override operator fun invoke(dao: DbRemoteAccountContractDao): Maybe<List<DbRemoteAccountContract>> {
        return dao.loadAll()
    }
}
