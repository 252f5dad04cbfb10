/*
 * Binds a PerfectGymDb receiver, not the API, as a function of a long and two Instants that
 * forwards to loadClubDetails and returns its Maybe.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Maybe

import kotlin.jvm.internal.FunctionReferenceImpl

import org.threeten.bp.Instant

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class LoadClubDetailsReference(receiver: Any) : FunctionReferenceImpl(
    3, receiver, PerfectGymDb::class.java, "loadClubDetails", "loadClubDetails(JLorg/threeten/bp/Instant;Lorg/threeten/bp/Instant;)Lio/reactivex/Maybe;", 0
), (Long, Instant, Instant) -> Maybe<ClubDetails> {
    /**
     * Because the result is a Maybe, it can complete with no ClubDetails at all, and callers must
     * handle that case.
     */
    override fun invoke(p1: Long, p2: Instant, p3: Instant): Maybe<ClubDetails> = (this.receiver as PerfectGymDb).loadClubDetails(p1, p2, p3)
}
