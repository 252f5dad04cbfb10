/*
 * Exposes db::loadReferralsDetails as a no-argument function object whose Single carries one
 * ReferralsDetails value or an error.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.ReferralsDetails
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single

internal class LoadReferralsDetailsReference(private val db: PerfectGymDb) :
    () -> Single<ReferralsDetails> by db::loadReferralsDetails
