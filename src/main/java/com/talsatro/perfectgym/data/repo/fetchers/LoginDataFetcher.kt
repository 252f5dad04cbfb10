/*
 * Zips accounts, remote accounts and companies, each built from the same receiver, into a single
 * AllData that sets just those three fields.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.*
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.fetchers.utils.*
import com.talsatro.perfectgym.data.repo.mapFetchResult
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable
import io.reactivex.Observable.zip

/**
 * Fetched first after login and on each full refresh: the user's account, remote accounts
 * (memberships) and companies, so the details of the selected remote account, which name its
 * company, are known before the rest is fetched. All need only the token, so the fetch completes
 * also for a user with no remote account selected.
 */
@Suppress("UNCHECKED_CAST")
fun loginDataFetcher(api: PerfectGymApi, db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<AllData>> {
    return {
        // zip waits for all three sources, so a slow companies source also holds back the accounts
        // and remote accounts. No partial AllData is ever emitted.
        zip(
            listOf(
                accounts(api, db)(this),
                remoteAccounts(api, db)(this),
                companies(api, db)(this)
            )
        ) {
            // If a source yields a different row type than its cast names, the cast still passes,
            // because the element type is erased. The failure comes later, where those rows are
            // used as that type.
            mapFetchResult(it) { data ->
                // Indices follow the order of the zipped sources above
                AllData(
                    accounts = data[0] as List<DbAccount>,
                    remoteAccounts = data[1] as List<DbRemoteAccount>,
                    companies = data[2] as List<DbCompany>
                )
            }
        }
    }
}
