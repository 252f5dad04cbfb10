/*
 * Adapts PerfectGymDb's available challenges query to an (Instant) function type bound to one
 * database instance, so the query can be passed on as a lambda.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.AvailableChallenge
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import org.threeten.bp.Instant

/**
 * Function object loading available challenges from the local database for the given instant.
 */
internal class LoadAvailableDbChallengesReference(private val receiver: PerfectGymDb) : (Instant) -> Single<List<AvailableChallenge>> {
    /**
     * The list is returned as the database gives it, with no filtering or sorting added here.
     */
    override fun invoke(instant: Instant): Single<List<AvailableChallenge>> {
        return receiver.loadAvailableDbChallenges(instant)
    }
}
