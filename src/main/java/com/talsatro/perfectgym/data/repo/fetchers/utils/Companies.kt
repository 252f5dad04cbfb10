/*
 * Builds the company-list fetcher: api and db are bound once, and the returned function passes
 * cache, remote, save and load steps to token.fetch for each token.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * The factories are called inside the lambda, so every invocation builds new steps.
 */
fun companies(api: PerfectGymApi, db: PerfectGymDb): (token: TokenI) -> Observable<FetchDataResult<List<DbCompany>>> = { token ->
    token.fetch(
        dbLoadParams = companiesCache(db),
        apiGet = companiesRemote(api),
        dbSaveData = companiesSave(db),
        dbLoadData = db::loadDbCompanies,
        emptyItem = emptyList()
    )
}
