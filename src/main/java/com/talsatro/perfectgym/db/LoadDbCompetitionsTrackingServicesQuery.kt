/*
 * Wraps the tracking service DAO's loadAll as a singleton function value, so code that accepts
 * DAO-to-Maybe functions can run this query with a DAO it supplies.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbCompetitionTrackingService
import com.talsatro.perfectgym.db.dao.DbCompetitionTrackingServiceDao
import io.reactivex.Maybe

/**
 *  Select db query for [DbCompetitionTrackingService].
 */
internal object LoadDbCompetitionsTrackingServicesQuery : (DbCompetitionTrackingServiceDao) -> Maybe<List<DbCompetitionTrackingService>> {
    override fun invoke(dao: DbCompetitionTrackingServiceDao) = dao.loadAll()
}
