/*
 * Binds saveRateAppDialogSettings to one PerfectGymDb receiver as a function from
 * DbRateAppDialogSettings to a Completable.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbRateAppDialogSettings
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Completable
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 and the one class-typed parameter in the signature both match Function1.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class SaveRateAppDialogSettingsReference(receiver: Any) : FunctionReferenceImpl(1,
      receiver,
      PerfectGymDb::class.java,
      "saveRateAppDialogSettings",
      "saveRateAppDialogSettings(Lcom/talsatro/perfectgym/data/DbRateAppDialogSettings;)Lio/reactivex/Completable;",
      0), Function1<DbRateAppDialogSettings, Completable> {
  /**
   * This delegates to the bound database, casting the receiver on each call and returning its
   * Completable as is.
   */
  override fun invoke(p1: DbRateAppDialogSettings): Completable = (receiver as
      PerfectGymDb).saveRateAppDialogSettings(p1)
}
