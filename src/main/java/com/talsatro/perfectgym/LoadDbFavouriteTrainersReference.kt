/*
 * Binds loadDbFavouriteTrainers to one PerfectGymDb receiver as a Function0 yielding a Single list
 * of favourite trainers.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbFavouriteTrainer
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 0 here has to agree with Function0 and with the empty parameter list in the signature.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class LoadDbFavouriteTrainersReference(receiver: Any) : FunctionReferenceImpl(0,
      receiver,
      PerfectGymDb::class.java,
      "loadDbFavouriteTrainers",
      "loadDbFavouriteTrainers()Lio/reactivex/Single;",
      0), Function0<Single<List<DbFavouriteTrainer>>> {
  /**
   * The receiver is cast on every invocation.
   */
  override fun invoke(): Single<List<DbFavouriteTrainer>> = (receiver as PerfectGymDb).loadDbFavouriteTrainers()
}
