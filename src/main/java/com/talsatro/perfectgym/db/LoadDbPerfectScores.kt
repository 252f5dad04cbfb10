/*
 * Adapts the perfect score DAO's loadAll into a stateless function, passing its Maybe of scores
 * straight through.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbPerfectScore
import com.talsatro.perfectgym.db.dao.DbPerfectScoreDao
import io.reactivex.Maybe

object LoadDbPerfectScores : (DbPerfectScoreDao) -> Maybe<List<DbPerfectScore>> {
    override operator fun invoke(dao: DbPerfectScoreDao): Maybe<List<DbPerfectScore>> = dao.loadAll()
}
