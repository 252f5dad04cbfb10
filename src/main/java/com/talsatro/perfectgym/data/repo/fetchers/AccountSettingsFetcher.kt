/*
 * Builds a fetcher that loads the account, its notification settings and its privacy settings
 * together and merges them into one AllData. The three sources are zipped, so a combined result
 * appears only once each of them has emitted again.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.*
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetchers.utils.*
import com.talsatro.perfectgym.data.repo.mapFetchResult
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable
import io.reactivex.Observable.zip

/**
 * The user's account with its notification and privacy settings.
 */
@Suppress("UNCHECKED_CAST")
fun accountSettingsFetcher(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<AllData>> {
    return {
        zip(
            listOf(
                accounts(api, db)(this),
                accountNotificationsSettings(api, db)(this),
                accountPrivacySettings(api)(this)
            )
        ) {
            // The casts are unchecked: if a source moves without its index, the wrong list lands
            // in a field and fails only when its elements are read.
            mapFetchResult(it) { data ->
                // Indices follow the order of the zipped sources above
                AllData(
                    accounts = data[0] as List<DbAccount>,
                    accountNotificationsSettings = data[1] as List<DbAccountNotificationsSettings>,
                    accountPrivacySettings = data[2] as List<AccountPrivacySettings>
                )
            }
        }
    }
}
