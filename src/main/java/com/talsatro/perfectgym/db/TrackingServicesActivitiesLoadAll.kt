/*
 * Can be passed wherever a function from the tracking service activity DAO to a Maybe list is
 * needed, and returns that DAO's loadAll result unchanged.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbTrackingServiceActivity
import com.talsatro.perfectgym.db.dao.DbTrackingServiceActivityDao

import io.reactivex.Maybe

internal object TrackingServicesActivitiesLoadAll : (DbTrackingServiceActivityDao) -> Maybe<List<DbTrackingServiceActivity>> {
    override operator fun invoke(dao: DbTrackingServiceActivityDao): Maybe<List<DbTrackingServiceActivity>> {
        return dao.loadAll()
    }
}
