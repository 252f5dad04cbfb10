/*
 * Gathers three lists for a RemoteAccountI receiver into one AllData: the account's contracts, the
 * contract charges and the payment plans.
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
 * The details of the remote account: its contracts, their charges and the payment plans.
 */
@Suppress("UNCHECKED_CAST")
fun remoteAccountDetailsFetcher(api: PerfectGymApi, db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<AllData>> {
    return {
        // No AllData is emitted until all three sources have produced an item. If any source
        // fails, the zipped Observable fails.
        zip(
            listOf(
                remoteAccountsContracts(api, db)(this),
                contractCharges(api, db)(this),
                paymentPlans(api, db)(this)
            )
        ) {
            // The remoteAccountsContracts source fills the field named contracts, not
            // remoteAccountsContracts. The other two field names match their sources.
            mapFetchResult(it) { data ->
                // Indices follow the order of the zipped sources above
                AllData(
                    contracts = data[0] as List<DbRemoteAccountContract>,
                    contractCharges = data[1] as List<DbContractCharge>,
                    paymentPlans = data[2] as List<DbPaymentPlan>
                )
            }
        }
    }
}
