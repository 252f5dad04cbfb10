/*
 * Binds loadDbPerfectScores to one PerfectGymDb receiver as a Function0 yielding a Single list of
 * scores.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbPerfectScore
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The signature string uses the erased return type Single.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class LoadDbPerfectScoresReference(receiver: Any) : FunctionReferenceImpl(0,
      receiver,
      PerfectGymDb::class.java,
      "loadDbPerfectScores",
      "loadDbPerfectScores()Lio/reactivex/Single;",
      0), Function0<Single<List<DbPerfectScore>>> {
  /**
   * This delegates directly to the bound database, and the receiver is cast per call.
   */
  override fun invoke(): Single<List<DbPerfectScore>> = (receiver as
      PerfectGymDb).loadDbPerfectScores()
}
