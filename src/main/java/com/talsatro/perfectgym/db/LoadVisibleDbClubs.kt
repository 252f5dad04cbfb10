/*
 * Stateless function returning clubs from the club DAO's loadOnMap call as a Maybe, unchanged.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.db.dao.DbClubDao
import io.reactivex.Maybe

internal object LoadVisibleDbClubs : (DbClubDao) -> Maybe<List<DbClub>> {

    override fun invoke(dao: DbClubDao): Maybe<List<DbClub>> = dao.loadOnMap()
}
