/*
 * Builds fetcher functions for goals and goal progress. Each one captures the API client and
 * database once and returns a lambda. Given a token, that lambda passes four method references and
 * an empty list to the generic fetch extension.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbGoal
import com.talsatro.perfectgym.data.DbGoalProgress
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * Same shape as goalsProgress; only the four references and the element type DbGoal differ.
 */
fun goals(api: PerfectGymApi, db: PerfectGymDb): (TokenI) -> Observable<FetchDataResult<List<DbGoal>>> = { token ->
    token.fetch(
        dbLoadParams = db::loadDbGoalsMaxTimestamp,
        apiGet = api::getGoals,
        dbSaveData = db::saveDbGoals,
        dbLoadData = db::loadDbGoals,
        emptyItem = emptyList()
    )
}

/**
 * Each call of the returned lambda runs fetch again for the given token.
 */
fun goalsProgress(api: PerfectGymApi, db: PerfectGymDb): (TokenI) -> Observable<FetchDataResult<List<DbGoalProgress>>> = { token ->
    token.fetch(
        dbLoadParams = db::loadDbGoalsProgressesMaxTimestamp,
        apiGet = api::getGoalsProgresses,
        dbSaveData = db::saveDbGoalsProgresses,
        dbLoadData = db::loadDbGoalsProgresses,
        emptyItem = emptyList()
    )
}
