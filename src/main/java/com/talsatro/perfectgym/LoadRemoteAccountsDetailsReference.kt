/*
 * Exposes db::loadRemoteAccountsDetails as a no-argument function object, and each invoke returns
 * that method's Single list.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single

internal class LoadRemoteAccountsDetailsReference(private val db: PerfectGymDb) :
    () -> Single<List<RemoteAccountDetails>> by db::loadRemoteAccountsDetails
