/*
 * Exposes db::loadDbContractCharges as a no-argument function object, and each invoke calls that
 * method on db.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single

internal class LoadDbContractChargesReference(private val db: PerfectGymDb) :
    () -> Single<List<DbContractCharge>> by db::loadDbContractCharges
