/*
 * Builds TokenI-receiver lambdas for timeline activities and their stats. Each one passes a
 * max-timestamp loader, an API getter, a saver and a loader from the same db and api into fetch.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbTimelineActivity
import com.talsatro.perfectgym.data.DbTimelineActivityStat
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * Nothing is fetched when this function returns; fetch runs only when the lambda is invoked on a
 * TokenI.
 */
fun timelineActivities(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<List<DbTimelineActivity>>> =
        { fetch(db::loadDbTimelineActivitiesMaxTimestamp, api::getTimelineActivities, db::saveDbTimelineActivities, db::loadDbTimelineActivities, emptyList()) }

/**
 * Mirrors timelineActivities with the stats references; fetch receives them by position, so the
 * order must match.
 */
fun timelineActivitiesStats(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<List<DbTimelineActivityStat>>> =
        { fetch(db::loadDbTimelineActivitiesStatsMaxTimestamp, api::getTimelineActivitiesStats, db::saveDbTimelineActivitiesStats, db::loadDbTimelineActivitiesStats, emptyList()) }
