/*
 * Exposes PerfectGymApi.createGoal as a two-argument function value that passes the string and
 * CreateGoalParam straight through and returns the API's Single.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.CreateGoalParam
import com.talsatro.perfectgym.data.CreateGoalResponse

import io.reactivex.Single

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class CreateGoalReference(receiver: Any) : FunctionReferenceImpl(
    2, receiver, PerfectGymApi::class.java, "createGoal", "createGoal(Ljava/lang/String;Lcom/talsatro/perfectgym/data/CreateGoalParam;)Lio/reactivex/Single;", 0
), (String, CreateGoalParam) -> Single<CreateGoalResponse> {
    /**
     * The receiver is cast again on every call, and nothing is cached between invocations.
     */
    override fun invoke(p1: String, p2: CreateGoalParam): Single<CreateGoalResponse> = (this.receiver as PerfectGymApi).createGoal(p1, p2)
}
