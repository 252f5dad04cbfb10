/*
 * Adapts PerfectGymDb's past challenges query to an (Instant) function type bound to one database
 * instance, so the query can be passed on as a lambda.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.PastChallenge
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import org.threeten.bp.Instant

/**
 * Function object loading past challenges from the local database for the given instant.
 */
internal class LoadPastDbChallengesReference(private val receiver: PerfectGymDb) : (Instant) -> Single<List<PastChallenge>> {
    /**
     * The instant sets the cut-off for what counts as past, so callers usually pass the current
     * time.
     */
    override fun invoke(instant: Instant): Single<List<PastChallenge>> {
        return receiver.loadPastDbChallenges(instant)
    }
}
