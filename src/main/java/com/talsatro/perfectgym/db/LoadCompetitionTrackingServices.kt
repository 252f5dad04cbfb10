/*
 * Query object bound to one competition id; invoking it with the tracking service DAO returns the
 * tracking services the DAO loads for that competition.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.db.dao.DbTrackingServiceDao
import io.reactivex.Maybe

internal class LoadCompetitionTrackingServices(private val competitionId: Long) : (DbTrackingServiceDao) -> Maybe<List<TrackingService>> {
    override fun invoke(dao: DbTrackingServiceDao) = dao.loadCompetitionTrackingServices(competitionId)
}
