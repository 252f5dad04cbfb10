/*
 * Stateless function that returns the remote-account DAO's Maybe of account details, doing no
 * mapping of its own.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.db.dao.DbRemoteAccountDao
import io.reactivex.Maybe

internal object LoadRemoteAccountsDetails : (DbRemoteAccountDao) -> Maybe<List<RemoteAccountDetails>> {

    override fun invoke(dao: DbRemoteAccountDao): Maybe<List<RemoteAccountDetails>> = dao.loadAllDetails()
}
