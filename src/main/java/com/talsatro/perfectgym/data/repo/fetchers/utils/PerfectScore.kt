/*
 * Builds fetcher functions for perfect scores and score levels by passing API and database method
 * references to the generic fetch extension. The two take different receivers: scores are fetched
 * per TokenI and levels per RemoteAccountI, so the caller must supply the matching object.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbPerfectScore
import com.talsatro.perfectgym.data.DbPerfectScoreLevel
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * No dbLoadParams is passed here, unlike every other fetcher shown. Fetch therefore uses whatever
 * it provides when that argument is omitted.
 */
fun perfectScores(api: PerfectGymApi, db: PerfectGymDb): (TokenI) -> Observable<FetchDataResult<List<DbPerfectScore>>> = { token ->
    token.fetch(
        apiGet = api::getPerfectScores,
        dbSaveData = db::saveDbPerfectScores,
        dbLoadData = db::loadDbPerfectScores,
        emptyItem = emptyList()
    )
}

/**
 * The score-level database's max-timestamp loader is passed as dbLoadParams.
 */
fun perfectScoreLevels(api: PerfectGymApi, db: PerfectGymDb): (RemoteAccountI) -> Observable<FetchDataResult<List<DbPerfectScoreLevel>>> = { remoteAccount ->
    remoteAccount.fetch(
        dbLoadParams = db::loadDbPerfectScoreLevelsMaxTimestamp,
        apiGet = api::getPerfectScoreLevels,
        dbSaveData = db::saveDbPerfectScoreLevels,
        dbLoadData = db::loadDbPerfectScoreLevels,
        emptyItem = emptyList()
    )
}
