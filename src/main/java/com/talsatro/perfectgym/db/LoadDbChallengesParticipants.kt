/*
 * Stateless singleton query with no parameters; it returns the challenge participant DAO's loadAll
 * result as given.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbChallengeParticipant
import com.talsatro.perfectgym.db.dao.DbChallengeParticipantDao
import io.reactivex.Maybe

internal object LoadDbChallengesParticipants : (DbChallengeParticipantDao) -> Maybe<List<DbChallengeParticipant>> {
    override fun invoke(dao: DbChallengeParticipantDao) = dao.loadAll()
}
