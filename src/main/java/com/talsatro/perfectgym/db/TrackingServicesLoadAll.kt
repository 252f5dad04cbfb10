/*
 * Wraps the tracking service DAO's loadAll call as a singleton function value and hands its Maybe
 * straight back to the caller.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbTrackingService
import com.talsatro.perfectgym.db.dao.DbTrackingServiceDao

import io.reactivex.Maybe

internal object TrackingServicesLoadAll : (DbTrackingServiceDao) -> Maybe<List<DbTrackingService>> {
    override operator fun invoke(dao: DbTrackingServiceDao): Maybe<List<DbTrackingService>> {
        return dao.loadAll()
    }
}
