/*
 * Stateless singleton query that returns the challenge tracking service DAO's loadAll result,
 * unlike the per-challenge query over TrackingService.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbChallengeTrackingService
import com.talsatro.perfectgym.db.dao.DbChallengeTrackingServiceDao
import io.reactivex.Maybe

internal object LoadDbChallengesTrackingServices : (DbChallengeTrackingServiceDao) -> Maybe<List<DbChallengeTrackingService>> {
    override fun invoke(dao: DbChallengeTrackingServiceDao) = dao.loadAll()
}
