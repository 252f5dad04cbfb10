/*
 * Zip combiner that matches each timeline activity to its stats by activity id, keeping the order
 * of the activity list.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbTimelineActivityStat
import com.talsatro.perfectgym.data.TimelineActivityDetails
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import io.reactivex.functions.BiFunction

class LoadTimelineActivitiesWithStatsZip : BiFunction<List<TimelineActivityDetails>, List<DbTimelineActivityStat>, List<TimelineActivityWithStats>> {

    override fun apply(details: List<TimelineActivityDetails>, stats: List<DbTimelineActivityStat>): List<TimelineActivityWithStats> {
        // Activities without any stats get an empty list
        val statsMap = stats.groupBy { it.activityId }
        // Stats whose activityId matches no activity are dropped; for example, stats for ids 1, 1,
        // 2 and activities 1, 3 give two stats for activity 1 and none for activity 3.
        return details.map {
            TimelineActivityWithStats(
                it,
                statsMap[it.id].orEmpty()
            )
        }.toMutableList()
    }
}
