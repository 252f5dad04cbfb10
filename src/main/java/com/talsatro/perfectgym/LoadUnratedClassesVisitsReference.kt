/*
 * Exposes db::loadUnratedClassesVisits as a no-argument function object that returns that method's
 * Single list of visits.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbClassesVisit
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single

internal class LoadUnratedClassesVisitsReference(private val db: PerfectGymDb) :
    () -> Single<List<DbClassesVisit>> by db::loadUnratedClassesVisits
