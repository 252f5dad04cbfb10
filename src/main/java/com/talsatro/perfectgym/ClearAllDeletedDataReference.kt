/*
 * Binds clearAllDeletedData to one PerfectGymDb receiver so it can be passed around as a
 * no-argument function.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Completable
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class ClearAllDeletedDataReference(p0: Any) : FunctionReferenceImpl(0, p0, PerfectGymDb::class.java, "clearAllDeletedData", "clearAllDeletedData()Lio/reactivex/Completable;", 0), Function0<Completable> {
  /**
   * The receiver is cast on every call, so a receiver of another type throws ClassCastException
   * here, not at construction.
   */
  override fun invoke(): Completable = (receiver as PerfectGymDb).clearAllDeletedData()
}
