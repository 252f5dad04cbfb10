/*
 * Binds clearDbPendingOrders to one PerfectGymDb receiver as a no-argument function yielding its
 * Completable.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Completable
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class ClearDbPendingOrdersReference(p0: Any) : FunctionReferenceImpl(0, p0, PerfectGymDb::class.java, "clearDbPendingOrders", "clearDbPendingOrders()Lio/reactivex/Completable;", 0), Function0<Completable> {
  /**
   * Arity 0 in the constructor matches Function0, and the Completable is returned as the database
   * gives it.
   */
  override fun invoke(): Completable = (receiver as PerfectGymDb).clearDbPendingOrders()
}
