/*
 * Binds loadDbPerfectScoreLevels to one PerfectGymDb receiver as a Function0 yielding a Single
 * list of score levels.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbPerfectScoreLevel
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Generic types vanish from the JVM signature, so it reads Single alone.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class LoadDbPerfectScoreLevelsReference(receiver: Any) : FunctionReferenceImpl(0,
      receiver,
      PerfectGymDb::class.java,
      "loadDbPerfectScoreLevels",
      "loadDbPerfectScoreLevels()Lio/reactivex/Single;",
      0), Function0<Single<List<DbPerfectScoreLevel>>> {
  /**
   * The receiver is cast per call, and the result passes through unchanged.
   */
  override fun invoke(): Single<List<DbPerfectScoreLevel>> = (receiver as
      PerfectGymDb).loadDbPerfectScoreLevels()
}
