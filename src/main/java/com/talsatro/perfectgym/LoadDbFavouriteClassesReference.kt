/*
 * Binds loadDbFavouriteClasses to one PerfectGymDb receiver as a Function0 yielding a Single list
 * of favourite class types.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbFavouriteClassType
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The constructor arguments are arity, bound receiver, owner class, method name, JVM signature and
 * flags.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class LoadDbFavouriteClassesReference(receiver: Any) : FunctionReferenceImpl(0,
      receiver,
      PerfectGymDb::class.java,
      "loadDbFavouriteClasses",
      "loadDbFavouriteClasses()Lio/reactivex/Single;",
      0), Function0<Single<List<DbFavouriteClassType>>> {
  /**
   * The receiver is cast per call, so a receiver of another type throws ClassCastException only
   * when invoked.
   */
  override fun invoke(): Single<List<DbFavouriteClassType>> = (receiver as
      PerfectGymDb).loadDbFavouriteClasses()
}
