/*
 * Stateless singleton query that returns the challenge join DAO's loadAll result without changes.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbChallengeJoin
import com.talsatro.perfectgym.db.dao.DbChallengeJoinDao
import io.reactivex.Maybe

internal object LoadDbChallengesJoins : (DbChallengeJoinDao) -> Maybe<List<DbChallengeJoin>> {
    override fun invoke(dao: DbChallengeJoinDao) = dao.loadAll()
}
