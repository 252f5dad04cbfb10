/*
 * Zip combiner for a single activity that wraps the details and the stats list exactly as given,
 * without comparing the stats' activityId to the activity's id.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbTimelineActivityStat
import com.talsatro.perfectgym.data.TimelineActivityDetails
import com.talsatro.perfectgym.data.TimelineActivityWithStats
import io.reactivex.functions.BiFunction

class LoadTimelineActivityWithStatsZip : BiFunction<TimelineActivityDetails, List<DbTimelineActivityStat>, TimelineActivityWithStats> {

    override fun apply(details: TimelineActivityDetails, stats: List<DbTimelineActivityStat>) =
        TimelineActivityWithStats(details, stats)
}
