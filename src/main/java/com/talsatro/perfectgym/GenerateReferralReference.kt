/*
 * Wraps PerfectGymApi.generateReferral as a one-argument function value; invoke passes the single
 * string through and returns the Single of GenerateReferralResponse.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.GenerateReferralResponse

import io.reactivex.Single

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arity 1 matches the descriptor's lone String parameter.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class GenerateReferralReference(receiver: Any) : FunctionReferenceImpl(
    1, receiver, PerfectGymApi::class.java, "generateReferral", "generateReferral(Ljava/lang/String;)Lio/reactivex/Single;", 0
), (String) -> Single<GenerateReferralResponse> {
    override fun invoke(p1: String): Single<GenerateReferralResponse> = (this.receiver as PerfectGymApi).generateReferral(p1)
}
