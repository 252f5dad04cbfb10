/*
 * Binds clearUserData to one PerfectGymDb receiver as a no-argument function returning a
 * Completable.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Completable
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class ClearUserDataReference(p0: Any) : FunctionReferenceImpl(0, p0, PerfectGymDb::class.java, "clearUserData", "clearUserData()Lio/reactivex/Completable;", 0), Function0<Completable> {
  /**
   * The receiver cast happens per call.
   */
  override fun invoke(): Completable = (receiver as PerfectGymDb).clearUserData()
}
