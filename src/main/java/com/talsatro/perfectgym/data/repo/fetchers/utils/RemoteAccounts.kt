/*
 * Builds factories for four remote-account datasets. Each factory returns a lambda that runs with
 * a token or remote-account receiver and passes five matched arguments to the shared fetch helper:
 * a db max-timestamp loader, an api getter, a db saver, a db loader and an empty list. The api and
 * db given to the factory are bound into those references, and nothing is fetched until the lambda
 * is invoked.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.data.DbPaymentPlan
import com.talsatro.perfectgym.data.DbRemoteAccount
import com.talsatro.perfectgym.data.DbRemoteAccountContract
import com.talsatro.perfectgym.data.repo.RemoteAccountI
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * Token-scoped. Each invocation of the returned lambda calls fetch again and yields a new
 * Observable from the remote-account functions.
 */
fun remoteAccounts(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<List<DbRemoteAccount>>> =
    {
        fetch(db::loadDbRemoteAccountsMaxTimestamp,
            api::getRemoteAccounts,
            db::saveDbRemoteAccounts,
            db::loadDbRemoteAccounts,
            emptyList())
    }

/**
 * Needs a RemoteAccountI receiver rather than a TokenI, so callers must be inside a remote-account
 * context to invoke it.
 */
fun remoteAccountsContracts(api: PerfectGymApi, db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<List<DbRemoteAccountContract>>> =
    {
        fetch(db::loadDbRemoteAccountContractsMaxTimestamp,
            api::getRemoteAccountContracts,
            db::saveDbRemoteAccountContracts,
            db::loadDbRemoteAccountContracts,
            emptyList())
    }

/**
 * Token-scoped. The saver reference is named saveDbRemotePaymentPlans while the loaders use the
 * DbPaymentPlans names.
 */
fun paymentPlans(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<List<DbPaymentPlan>>> =
    {
        fetch(db::loadDbPaymentPlansMaxTimestamp,
            api::getPaymentPlans,
            db::saveDbRemotePaymentPlans,
            db::loadDbPaymentPlans,
            emptyList())
    }

/**
 * RemoteAccountI-scoped like remoteAccountsContracts. The emptyList() argument takes the type
 * List<DbContractCharge> from the declared return type.
 */
fun contractCharges(api: PerfectGymApi, db: PerfectGymDb): RemoteAccountI.() -> Observable<FetchDataResult<List<DbContractCharge>>> =
    {
        fetch(db::loadDbContractChargesMaxTimestamp,
            api::getContractCharges,
            db::saveDbContractCharges,
            db::loadDbContractCharges,
            emptyList())
    }
