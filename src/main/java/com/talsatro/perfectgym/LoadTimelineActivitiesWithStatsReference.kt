/*
 * Exposes db::loadTimelineActivitiesWithStats as a function object that forwards its List<String>
 * argument unchanged to that method.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.TimelineActivityWithStats
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single

internal class LoadTimelineActivitiesWithStatsReference(private val db: PerfectGymDb) :
    (List<String>) -> Single<List<TimelineActivityWithStats>> by db::loadTimelineActivitiesWithStats
