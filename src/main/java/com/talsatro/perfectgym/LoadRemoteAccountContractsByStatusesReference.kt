/*
 * Exposes db::loadRemoteAccountContractsByStatuses as a function object that passes its list of
 * status strings straight to that method.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single

internal class LoadRemoteAccountContractsByStatusesReference(private val db: PerfectGymDb) :
    (List<String>) -> Single<List<RemoteAccountContract>> by db::loadRemoteAccountContractsByStatuses
