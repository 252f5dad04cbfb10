/*
 * Binds loadDbFavouriteClubs to one PerfectGymDb receiver as a no-argument function returning a
 * Single list of favourite clubs.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The signature string holds only the erased return type, Single, without its list element type.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class LoadDbFavouriteClubsReference(receiver: Any) : FunctionReferenceImpl(0,
      receiver,
      PerfectGymDb::class.java,
      "loadDbFavouriteClubs",
      "loadDbFavouriteClubs()Lio/reactivex/Single;",
      0), Function0<Single<List<DbFavouriteClub>>> {
  /**
   * The Single is returned unchanged.
   */
  override fun invoke(): Single<List<DbFavouriteClub>> = (receiver as PerfectGymDb).loadDbFavouriteClubs()
}
