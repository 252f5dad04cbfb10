/*
 * A stateless function object that forwards to the competition join DAO's loadAll and returns its
 * Maybe.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbCompetitionJoin
import com.talsatro.perfectgym.db.dao.DbCompetitionJoinDao
import io.reactivex.Maybe

/**
 *  Select db query for [DbCompetitionJoin].
 */
internal object LoadDbCompetitionsJoinsQuery : (DbCompetitionJoinDao) -> Maybe<List<DbCompetitionJoin>> {
    override fun invoke(dao: DbCompetitionJoinDao) = dao.loadAll()
}
