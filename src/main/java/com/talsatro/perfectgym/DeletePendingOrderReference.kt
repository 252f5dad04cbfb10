/*
 * Binds deletePendingOrder to one PerfectGymDb receiver as a function from a String to a
 * Completable.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Completable
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class DeletePendingOrderReference(p0: Any) : FunctionReferenceImpl(1, p0, PerfectGymDb::class.java, "deletePendingOrder", "deletePendingOrder(Ljava/lang/String;)Lio/reactivex/Completable;", 0), Function1<String, Completable> {
  /**
   * The String goes straight to the database method; the signature string records it as
   * java.lang.String.
   */
  override fun invoke(p1: String): Completable = (receiver as PerfectGymDb).deletePendingOrder(p1)
}
