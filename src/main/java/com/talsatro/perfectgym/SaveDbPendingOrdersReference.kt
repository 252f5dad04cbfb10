/*
 * Binds saveDbPendingOrders to one PerfectGymDb receiver as a function from a list of
 * DbPendingOrder to a Completable.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbPendingOrder
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Completable
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class SaveDbPendingOrdersReference(p0: Any) : FunctionReferenceImpl(1, p0, PerfectGymDb::class.java, "saveDbPendingOrders", "saveDbPendingOrders(Ljava/util/List;)Lio/reactivex/Completable;", 0), Function1<List<DbPendingOrder>, Completable> {
  /**
   * The Kotlin List appears in the signature as java.util.List, with its element type erased, and
   * is passed through unchanged.
   */
  override fun invoke(p1: List<DbPendingOrder>): Completable = (receiver as PerfectGymDb).saveDbPendingOrders(p1)
}
