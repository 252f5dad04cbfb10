/*
 * A function object that returns the club limit DAO's loadAll Maybe unchanged.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClubLimit
import com.talsatro.perfectgym.db.dao.DbClubLimitDao
import io.reactivex.Maybe

/**
 *  Select db query for [DbClubLimit].
 */
internal object LoadDbClubLimitsQuery : (DbClubLimitDao) -> Maybe<List<DbClubLimit>> {
    override fun invoke(dao: DbClubLimitDao) = dao.loadAll()
}
