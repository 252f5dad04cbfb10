/*
 * Stateless singleton query that passes the challenge progress DAO's loadAll result through
 * unchanged.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbChallengeProgress
import com.talsatro.perfectgym.db.dao.DbChallengeProgressDao
import io.reactivex.Maybe

internal object LoadDbChallengesProgresses : (DbChallengeProgressDao) -> Maybe<List<DbChallengeProgress>> {
    override fun invoke(dao: DbChallengeProgressDao) = dao.loadAll()
}
