/*
 * Exposes db::loadTimelineActivityWithStats as a function object taking a Long, and the returned
 * Maybe may complete empty.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.TimelineActivityWithStats
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Maybe

internal class LoadTimelineActivityWithStatsReference(private val db: PerfectGymDb) :
    (Long) -> Maybe<TimelineActivityWithStats> by db::loadTimelineActivityWithStats
