/*
 * Delegates to the timeline activity DAO's loadAll and returns the DAO's Maybe as is, so the
 * object carries no state between calls.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbTimelineActivity
import com.talsatro.perfectgym.db.dao.DbTimelineActivityDao

import io.reactivex.Maybe

internal object TimelineActivitiesLoadAll : (DbTimelineActivityDao) -> Maybe<List<DbTimelineActivity>> {
    override operator fun invoke(dao: DbTimelineActivityDao): Maybe<List<DbTimelineActivity>> {
        return dao.loadAll()
    }
}
