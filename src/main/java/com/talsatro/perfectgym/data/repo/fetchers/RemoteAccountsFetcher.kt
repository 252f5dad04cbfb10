/*
 * Fetches only the remote accounts, from a TokenI receiver, and wraps them in AllData.
 * loginDataFetcher uses the same remoteAccounts source, but applies it to a RemoteAccountI.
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
 * The remote accounts (memberships) of the user.
 */
@Suppress("UNCHECKED_CAST")
fun remoteAccountsFetcher(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<AllData>> {
    return {
        // With a single source, zip turns each emitted list into its own AllData.
        zip(
            listOf(
                remoteAccounts(api, db)(this)
            )
        ) {
            // Only remoteAccounts is set here; the other AllData fields keep their defaults.
            mapFetchResult(it) { data ->
                // Indices follow the order of the zipped sources above
                AllData(
                    remoteAccounts = data[0] as List<DbRemoteAccount>
                )
            }
        }
    }
}
