/*
 * Binds loadDbFavouritesSettings to one PerfectGymDb receiver as a no-argument function returning
 * a Single of the settings.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The owner class and method name identify the target for reflection.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class LoadDbFavouritesSettingsReference(receiver: Any) : FunctionReferenceImpl(0,
      receiver,
      PerfectGymDb::class.java,
      "loadDbFavouritesSettings",
      "loadDbFavouritesSettings()Lio/reactivex/Single;",
      0), Function0<Single<DbFavouritesSettings>> {
  /**
   * This delegates to the bound database, and the Single comes back untouched.
   */
  override fun invoke(): Single<DbFavouritesSettings> = (receiver as PerfectGymDb).loadDbFavouritesSettings()
}
