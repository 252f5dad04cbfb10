/*
 * Binds clearOutdatedEntities to one PerfectGymDb receiver as a one-argument function from an
 * Instant to a Completable.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Completable
import kotlin.jvm.internal.FunctionReferenceImpl
import org.threeten.bp.Instant

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class ClearOutdatedEntitiesReference(p0: Any) : FunctionReferenceImpl(1, p0, PerfectGymDb::class.java, "clearOutdatedEntities", "clearOutdatedEntities(Lorg/threeten/bp/Instant;)Lio/reactivex/Completable;", 0), Function1<Instant, Completable> {
  /**
   * The Instant is passed through unchanged, and the receiver is cast again on each call.
   */
  override fun invoke(p1: Instant): Completable = (receiver as PerfectGymDb).clearOutdatedEntities(p1)
}
