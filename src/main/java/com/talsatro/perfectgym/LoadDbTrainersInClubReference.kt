/*
 * Binds loadDbTrainersInClub to one PerfectGymDb receiver as a function from a Long to a Single
 * list of trainers.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class LoadDbTrainersInClubReference(receiver: Any) : FunctionReferenceImpl(1,
      receiver,
      PerfectGymDb::class.java,
      "loadDbTrainersInClub",
      "loadDbTrainersInClub(J)Lio/reactivex/Single;",
      0), Function1<Long, Single<List<DbTrainer>>> {
  /**
   * The receiver is cast per call, and the Long argument is handed over unchanged.
   */
  override fun invoke(p1: Long): Single<List<DbTrainer>> = (receiver as
      PerfectGymDb).loadDbTrainersInClub(p1)
}
