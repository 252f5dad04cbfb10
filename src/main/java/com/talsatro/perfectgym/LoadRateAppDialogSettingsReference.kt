/*
 * Binds loadRateAppDialogSettings to one PerfectGymDb receiver as a no-argument function returning
 * a Single of DbRateAppDialogSettings.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbRateAppDialogSettings
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The name and signature strings should describe the same method that invoke calls.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class LoadRateAppDialogSettingsReference(receiver: Any) : FunctionReferenceImpl(0,
      receiver,
      PerfectGymDb::class.java,
      "loadRateAppDialogSettings",
      "loadRateAppDialogSettings()Lio/reactivex/Single;",
      0), Function0<Single<DbRateAppDialogSettings>> {
  /**
   * The receiver is cast per call, so a receiver of another type throws ClassCastException here.
   */
  override fun invoke(): Single<DbRateAppDialogSettings> = (receiver as PerfectGymDb).loadRateAppDialogSettings()
}
