/*
 * Wraps PerfectGymApi.onlineJoin as a zero-argument function value that returns the API's Single
 * of String.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi

import io.reactivex.Single

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class OnlineJoinReference(receiver: Any) : FunctionReferenceImpl(
    0, receiver, PerfectGymApi::class.java, "onlineJoin", "onlineJoin()Lio/reactivex/Single;", 0
), () -> Single<String> {
    /**
     * Arity 0 means invoke takes no arguments and only casts the receiver and calls the method.
     */
    override fun invoke(): Single<String> = (this.receiver as PerfectGymApi).onlineJoin()
}
