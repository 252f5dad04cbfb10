/*
 * A shared stateless function value that returns the competition DAO's loadAll Maybe directly.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbCompetition
import com.talsatro.perfectgym.db.dao.DbCompetitionDao
import io.reactivex.Maybe

/**
 *  Select db query for [DbCompetition].
 */
internal object LoadDbCompetitionsQuery : (DbCompetitionDao) -> Maybe<List<DbCompetition>> {
    override fun invoke(dao: DbCompetitionDao) = dao.loadAll()
}
