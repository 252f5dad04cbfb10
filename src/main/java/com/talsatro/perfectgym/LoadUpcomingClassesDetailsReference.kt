/*
 * Exposes db::loadUpcomingClassesDetails as a function object that forwards its Instant and
 * nullable Long, null included, unchanged to that method.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import org.threeten.bp.Instant

internal class LoadUpcomingClassesDetailsReference(private val db: PerfectGymDb) :
    (Instant, Long?) -> Single<List<FullClassesDetails>> by db::loadUpcomingClassesDetails
