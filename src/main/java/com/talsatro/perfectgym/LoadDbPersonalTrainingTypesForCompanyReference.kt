/*
 * Binds loadDbPersonalTrainingTypesForCompany to one PerfectGymDb receiver as a function from a
 * Long to a Single list of personal training types.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbPersonalTrainingType
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 matches Function1, and the J in the signature is the primitive long parameter.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class LoadDbPersonalTrainingTypesForCompanyReference(receiver: Any) : FunctionReferenceImpl(1,
      receiver,
      PerfectGymDb::class.java,
      "loadDbPersonalTrainingTypesForCompany",
      "loadDbPersonalTrainingTypesForCompany(J)Lio/reactivex/Single;",
      0), Function1<Long, Single<List<DbPersonalTrainingType>>> {
  /**
   * The Long argument reaches the database method unchanged, and the receiver is cast on every
   * call.
   */
  override fun invoke(p1: Long): Single<List<DbPersonalTrainingType>> = (receiver as
      PerfectGymDb).loadDbPersonalTrainingTypesForCompany(p1)
}
