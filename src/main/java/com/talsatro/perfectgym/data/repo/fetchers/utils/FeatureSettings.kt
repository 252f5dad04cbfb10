/*
 * Builds the feature-settings fetcher, keyed by a remote account rather than a token: api and db
 * are bound once, and the returned function passes the steps to account.fetch.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * The factories run on each call, and an empty list serves as the empty item.
 */
fun featureSettings(api: PerfectGymApi, db: PerfectGymDb): (account: RemoteAccountI) -> Observable<FetchDataResult<List<DbFeatureSetting>>> = { account ->
    account.fetch(
        dbLoadParams = featureSettingsCache(db),
        apiGet = featureSettingsRemote(api),
        dbSaveData = featureSettingsSave(db),
        dbLoadData = db::loadDbFeatureSettings,
        emptyItem = emptyList()
    )
}
