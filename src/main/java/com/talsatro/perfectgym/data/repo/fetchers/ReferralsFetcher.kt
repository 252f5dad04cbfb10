/*
 * Combines referrals, referral rules and referral prizes for a RemoteAccountI receiver into one
 * AllData.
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
 * The referrals with their rules and prizes.
 */
@Suppress("UNCHECKED_CAST")
fun referralsFetcher(api: PerfectGymApi, db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<AllData>> {
    return {
        // The three sources are zipped, so the nth AllData holds the nth item of each. A source
        // that emits fewer items limits how many AllData values are emitted.
        zip(
            listOf(
                referrals(api, db)(this),
                referralsRules(api, db)(this),
                referralsPrizes(api, db)(this)
            )
        ) {
            // Indices 0, 1 and 2 match referrals, rules and prizes. Reordering the list without
            // reordering the casts would pass the erased casts and fail later.
            mapFetchResult(it) { data ->
                // Indices follow the order of the zipped sources above
                AllData(
                    referrals = data[0] as List<DbReferral>,
                    referralsRules = data[1] as List<DbReferralsRule>,
                    referralsPrizes = data[2] as List<DbReferralsPrize>
                )
            }
        }
    }
}
