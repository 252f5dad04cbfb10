/*
 * Stateless function returning the tracking-service DAO's Maybe of services unchanged, with no
 * configurations attached.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.db.dao.DbTrackingServiceDao
import io.reactivex.Maybe

internal object LoadTrackingServices : (DbTrackingServiceDao) -> Maybe<List<TrackingService>> {

    override fun invoke(dao: DbTrackingServiceDao): Maybe<List<TrackingService>> = dao.loadTrackingServices()
}
