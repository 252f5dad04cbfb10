/*
 * Exposes db::loadNewestCompetitionDetails as a function object that forwards its Instant argument
 * unchanged to that method.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.CompetitionDetails
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import org.threeten.bp.Instant

internal class LoadNewestCompetitionDetailsReference(private val db: PerfectGymDb) :
    (Instant) -> Single<CompetitionDetails> by db::loadNewestCompetitionDetails
