/*
 * Turns the competition participant DAO into its loadAll Maybe, acting as a singleton function
 * value usable wherever that type is expected.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbCompetitionParticipant
import com.talsatro.perfectgym.db.dao.DbCompetitionParticipantDao
import io.reactivex.Maybe

/**
 *  Select db query for [DbCompetitionParticipant].
 */
internal object LoadDbCompetitionsParticipantsQuery : (DbCompetitionParticipantDao) -> Maybe<List<DbCompetitionParticipant>> {
    override fun invoke(dao: DbCompetitionParticipantDao) = dao.loadAll()
}
