/*
 * A stateless singleton usable wherever a participants-DAO-to-Maybe function is expected; invoking
 * it forwards straight to the DAO's loadAll.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.db.dao.DbClassesParticipantsDao
import io.reactivex.Maybe

/**
 *  Select db query for [DbClassesParticipant].
 */
internal object LoadDbClassesParticipantsQuery : (DbClassesParticipantsDao) -> Maybe<List<DbClassesParticipant>> {
    override fun invoke(dao: DbClassesParticipantsDao) = dao.loadAll()
}
