/*
 * Singleton function value that delegates to the product-club DAO's loadAll and returns its Maybe
 * without any change.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbProductClub
import com.talsatro.perfectgym.db.dao.DbProductClubDao

import io.reactivex.Maybe

internal object ProductsClubsLoadAll : (DbProductClubDao) -> Maybe<List<DbProductClub>> {
    override operator fun invoke(dao: DbProductClubDao): Maybe<List<DbProductClub>> {
        return dao.loadAll()
    }
}
