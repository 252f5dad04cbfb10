/*
 * A shared stateless function that returns the club DAO's loadAll Maybe exactly as produced.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.db.dao.DbClubDao
import io.reactivex.Maybe

/**
 *  Select db query for [DbClub].
 */
internal object LoadDbClubsQuery : (DbClubDao) -> Maybe<List<DbClub>> {
    override fun invoke(dao: DbClubDao) = dao.loadAll()
}
