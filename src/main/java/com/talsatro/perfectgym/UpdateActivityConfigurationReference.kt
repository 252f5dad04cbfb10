/*
 * Exposes PerfectGymApi.updateActivityConfiguration as a (String, Long, Boolean) function value
 * that returns the API's Single of EmptyResponse.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.EmptyResponse

import io.reactivex.Single

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * In the descriptor, "J" stands for long and "Z" for boolean, so the arguments are String, long
 * and boolean, in that order.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class UpdateActivityConfigurationReference(receiver: Any) : FunctionReferenceImpl(
    3, receiver, PerfectGymApi::class.java, "updateActivityConfiguration", "updateActivityConfiguration(Ljava/lang/String;JZ)Lio/reactivex/Single;", 0
), (String, Long, Boolean) -> Single<EmptyResponse> {
    override fun invoke(p1: String, p2: Long, p3: Boolean): Single<EmptyResponse> = (this.receiver as PerfectGymApi).updateActivityConfiguration(p1, p2, p3)
}
