/*
 * Adapts the perfect score level DAO's loadAll into a stateless function, forwarding its Maybe of
 * levels directly.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbPerfectScoreLevel
import com.talsatro.perfectgym.db.dao.DbPerfectScoreLevelDao
import io.reactivex.Maybe

object LoadDbPerfectScoreLevels : (DbPerfectScoreLevelDao) -> Maybe<List<DbPerfectScoreLevel>> {
    override operator fun invoke(dao: DbPerfectScoreLevelDao): Maybe<List<DbPerfectScoreLevel>> = dao.loadAll()
}
