/*
 * Binds loadDbClub to one PerfectGymDb receiver as a function from a Long to a Single of DbClub.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class LoadDbClubReference(p0: Any) : FunctionReferenceImpl(1, p0, PerfectGymDb::class.java, "loadDbClub", "loadDbClub(J)Lio/reactivex/Single;", 0), Function1<Long, Single<DbClub>> {
  /**
   * J in the signature is the JVM descriptor for a primitive long, matching this Long parameter.
   */
  override fun invoke(p1: Long): Single<DbClub> = (receiver as PerfectGymDb).loadDbClub(p1)
}
