/*
 * Adapts PerfectGymDb's active competitions query to an (Instant) function type bound to one
 * database instance, so callers can hand it on as a lambda.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbCompetition
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import org.threeten.bp.Instant

/**
 * Function object loading active competitions from the local database for the given instant.
 */
internal class LoadActiveDbCompetitionsReference(private val receiver: PerfectGymDb) : (Instant) -> Single<List<DbCompetition>> {
    /**
     * The instant decides which competitions count as active, so callers usually pass the current
     * time.
     */
    override fun invoke(instant: Instant): Single<List<DbCompetition>> {
        return receiver.loadActiveDbCompetitions(instant)
    }
}
