/*
 * Binds loadDbPerfectScoreSettings to one PerfectGymDb receiver as a no-argument function
 * returning a Single of the settings.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbPerfectScoreSettings
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The empty parentheses in the signature match arity 0 and Function0.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class LoadDbPerfectScoreSettingsReference(receiver: Any) : FunctionReferenceImpl(0,
      receiver,
      PerfectGymDb::class.java,
      "loadDbPerfectScoreSettings",
      "loadDbPerfectScoreSettings()Lio/reactivex/Single;",
      0), Function0<Single<DbPerfectScoreSettings>> {
  /**
   * The receiver is cast on each call, so a non-PerfectGymDb receiver fails here.
   */
  override fun invoke(): Single<DbPerfectScoreSettings> = (receiver as
      PerfectGymDb).loadDbPerfectScoreSettings()
}
