/*
 * Binds saveDbFavouritesSettings to one PerfectGymDb receiver as a function from
 * DbFavouritesSettings to a Completable.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Completable
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The parameter type in the signature is the full JVM class name of DbFavouritesSettings.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class SaveDbFavouritesSettingsReference(receiver: Any) : FunctionReferenceImpl(1,
      receiver,
      PerfectGymDb::class.java,
      "saveDbFavouritesSettings",
      "saveDbFavouritesSettings(Lcom/talsatro/perfectgym/data/DbFavouritesSettings;)Lio/reactivex/Completable;",
      0), Function1<DbFavouritesSettings, Completable> {
  /**
   * The argument is passed through as is, and the receiver cast happens per invocation.
   */
  override fun invoke(p1: DbFavouritesSettings): Completable = (receiver as
      PerfectGymDb).saveDbFavouritesSettings(p1)
}
