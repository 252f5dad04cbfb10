/*
 * Exposes clearMembershipData of the bound PerfectGymDb as a Function0 returning a Completable.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Completable
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The name and signature strings describe the target to reflection, so they should name the same
 * method that invoke calls.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class ClearMembershipDataReference(receiver: Any) : FunctionReferenceImpl(0,
      receiver,
      PerfectGymDb::class.java,
      "clearMembershipData",
      "clearMembershipData()Lio/reactivex/Completable;",
      0), Function0<Completable> {
  override fun invoke(): Completable = (receiver as PerfectGymDb).clearMembershipData()
}
