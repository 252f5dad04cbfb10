/*
 * Exposes PerfectGymApi.endGoal as a two-argument function value whose result is the API's Single
 * of EndGoalResponse.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.EndGoalResponse

import io.reactivex.Single

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 and the descriptor (String, long) must stay in step with invoke's signature.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class EndGoalReference(receiver: Any) : FunctionReferenceImpl(
    2, receiver, PerfectGymApi::class.java, "endGoal", "endGoal(Ljava/lang/String;J)Lio/reactivex/Single;", 0
), (String, Long) -> Single<EndGoalResponse> {
    override fun invoke(p1: String, p2: Long): Single<EndGoalResponse> = (this.receiver as PerfectGymApi).endGoal(p1, p2)
}
