/*
 * Binds a PerfectGymApi receiver as a one-argument function that forwards to verifyEmail, whose
 * result is a Single of the nested VerifyEmailGoApiResult.Action type.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiResult

import io.reactivex.Single

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class VerifyEmailReference(receiver: Any) : FunctionReferenceImpl(
    1, receiver, PerfectGymApi::class.java, "verifyEmail", "verifyEmail(Ljava/lang/String;)Lio/reactivex/Single;", 0
), (String) -> Single<VerifyEmailGoApiResult.Action> {
    /**
     * The string is passed through as it is, and the receiver cast fails with ClassCastException
     * if the receiver is not a PerfectGymApi.
     */
    override fun invoke(p1: String): Single<VerifyEmailGoApiResult.Action> = (this.receiver as PerfectGymApi).verifyEmail(p1)
}
