/*
 * Binds loadDbTrainersSkillsInCompany to one PerfectGymDb receiver as a function from a Long to a
 * Single list of trainer skills.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbTrainerSkill
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 and the (J) signature together describe the single long parameter.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class LoadDbTrainersSkillsInCompanyReference(receiver: Any) : FunctionReferenceImpl(1,
      receiver,
      PerfectGymDb::class.java,
      "loadDbTrainersSkillsInCompany",
      "loadDbTrainersSkillsInCompany(J)Lio/reactivex/Single;",
      0), Function1<Long, Single<List<DbTrainerSkill>>> {
  /**
   * This delegates to the bound database, and the receiver is cast each time.
   */
  override fun invoke(p1: Long): Single<List<DbTrainerSkill>> = (receiver as
      PerfectGymDb).loadDbTrainersSkillsInCompany(p1)
}
