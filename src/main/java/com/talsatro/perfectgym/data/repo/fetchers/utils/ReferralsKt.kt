/*
 * Builds three factories, for referrals, referral rules and referral prizes. Each passes the
 * shared fetch helper a database loader, an API fetcher and a saver built from the captured api
 * and db, plus a no-argument database reload and an empty list.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbReferral
import com.talsatro.perfectgym.data.DbReferralsPrize
import com.talsatro.perfectgym.data.DbReferralsRule
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * The account here is an ordinary parameter rather than a receiver, so fetch is called on it
 * explicitly. The helpers are still rebuilt on every invocation. These functions fit wherever a
 * plain (RemoteAccountI) -> Observable function is expected.
 */
fun referrals(api: PerfectGymApi, db: PerfectGymDb): (RemoteAccountI) -> Observable<FetchDataResult<List<DbReferral>>> =
    { remoteAccount ->
        remoteAccount.fetch(
            loadReferralsFromDb(db),
            fetchReferrals(api),
            saveReferrals(db),
            db::loadDbReferrals,
            emptyList()
        )
    }

fun referralsRules(api: PerfectGymApi, db: PerfectGymDb): (RemoteAccountI) -> Observable<FetchDataResult<List<DbReferralsRule>>> =
    { remoteAccount ->
        remoteAccount.fetch(
            loadReferralsRulesFromDb(db),
            fetchReferralsRules(api),
            saveReferralsRules(db),
            db::loadDbReferralsRules,
            emptyList()
        )
    }

fun referralsPrizes(api: PerfectGymApi, db: PerfectGymDb): (RemoteAccountI) -> Observable<FetchDataResult<List<DbReferralsPrize>>> =
    { remoteAccount ->
        remoteAccount.fetch(
            loadReferralsPrizesFromDb(db),
            fetchReferralsPrizes(api),
            saveReferralsPrizes(db),
            db::loadDbReferralsPrizes,
            emptyList()
        )
    }
