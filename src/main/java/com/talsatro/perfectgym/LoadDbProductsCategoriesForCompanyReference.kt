/*
 * Binds loadDbProductsCategoriesForCompany to one PerfectGymDb receiver as a function from a Long
 * to a Single list of product categories.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The signature (J) records one primitive long parameter, matching arity 1.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class LoadDbProductsCategoriesForCompanyReference(receiver: Any) : FunctionReferenceImpl(1,
      receiver,
      PerfectGymDb::class.java,
      "loadDbProductsCategoriesForCompany",
      "loadDbProductsCategoriesForCompany(J)Lio/reactivex/Single;",
      0), Function1<Long, Single<List<DbProductCategory>>> {
  /**
   * The Long is passed through as is, and the receiver is cast per call.
   */
  override fun invoke(p1: Long): Single<List<DbProductCategory>> = (receiver as
      PerfectGymDb).loadDbProductsCategoriesForCompany(p1)
}
