/*
 * Binds loadDbTrainerById to one PerfectGymDb receiver as a function from a Long to a Single of
 * DbTrainer.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class LoadDbTrainerByIdReference(receiver: Any) : FunctionReferenceImpl(1,
      receiver,
      PerfectGymDb::class.java,
      "loadDbTrainerById",
      "loadDbTrainerById(J)Lio/reactivex/Single;",
      0), Function1<Long, Single<DbTrainer>> {
  /**
   * The Long goes to the method unchanged, which the J in the signature reflects.
   */
  override fun invoke(p1: Long): Single<DbTrainer> = (receiver as PerfectGymDb).loadDbTrainerById(p1)
}
