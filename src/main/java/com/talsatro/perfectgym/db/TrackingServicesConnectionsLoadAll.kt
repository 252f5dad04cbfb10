/*
 * Stateless singleton that turns the tracking service connection DAO into the Maybe from its
 * loadAll call, passing that result through with no transformation at all.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbTrackingServiceConnection
import com.talsatro.perfectgym.db.dao.DbTrackingServiceConnectionDao

import io.reactivex.Maybe

internal object TrackingServicesConnectionsLoadAll : (DbTrackingServiceConnectionDao) -> Maybe<List<DbTrackingServiceConnection>> {
    override operator fun invoke(dao: DbTrackingServiceConnectionDao): Maybe<List<DbTrackingServiceConnection>> {
        return dao.loadAll()
    }
}
