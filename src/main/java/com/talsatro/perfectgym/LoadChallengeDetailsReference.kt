/*
 * Exposes db::loadChallengeDetails as a function object that forwards its Long and Instant
 * arguments unchanged to that method.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.ChallengeDetails
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import org.threeten.bp.Instant

internal class LoadChallengeDetailsReference(private val db: PerfectGymDb) :
    (Long, Instant) -> Single<ChallengeDetails> by db::loadChallengeDetails
