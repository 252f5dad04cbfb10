/*
 * A singleton function from the competition progress DAO to its loadAll Maybe, passed back as is.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbCompetitionProgress
import com.talsatro.perfectgym.db.dao.DbCompetitionProgressDao
import io.reactivex.Maybe

/**
 *  Select db query for [DbCompetitionProgress].
 */
internal object LoadDbCompetitionsProgressesQuery : (DbCompetitionProgressDao) -> Maybe<List<DbCompetitionProgress>> {
    override fun invoke(dao: DbCompetitionProgressDao) = dao.loadAll()
}
