/*
 * Singleton function value over the timeline activity stat DAO that returns its loadAll Maybe
 * directly, applying no filtering or mapping of its own.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbTimelineActivityStat
import com.talsatro.perfectgym.db.dao.DbTimelineActivityStatDao

import io.reactivex.Maybe

internal object TimelineActivitiesStatsLoadAll : (DbTimelineActivityStatDao) -> Maybe<List<DbTimelineActivityStat>> {
    override operator fun invoke(dao: DbTimelineActivityStatDao): Maybe<List<DbTimelineActivityStat>> {
        return dao.loadAll()
    }
}
