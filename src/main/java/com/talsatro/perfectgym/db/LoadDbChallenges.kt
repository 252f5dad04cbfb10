/*
 * Stateless singleton query that hands back the challenge DAO's loadAll result without any
 * filtering.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbChallenge
import com.talsatro.perfectgym.db.dao.DbChallengeDao
import io.reactivex.Maybe

internal object LoadDbChallenges : (DbChallengeDao) -> Maybe<List<DbChallenge>> {
    override fun invoke(dao: DbChallengeDao) = dao.loadAll()
}
