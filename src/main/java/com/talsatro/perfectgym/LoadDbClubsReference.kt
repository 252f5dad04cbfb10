/*
 * Binds loadDbClubs to one PerfectGymDb receiver as a no-argument function returning a Single list
 * of clubs.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class LoadDbClubsReference(p0: Any) : FunctionReferenceImpl(0, p0, PerfectGymDb::class.java, "loadDbClubs", "loadDbClubs()Lio/reactivex/Single;", 0), Function0<Single<List<DbClub>>> {
  /**
   * Takes no arguments, which matches the arity 0 given to FunctionReferenceImpl.
   */
  override fun invoke(): Single<List<DbClub>> = (receiver as PerfectGymDb).loadDbClubs()
}
