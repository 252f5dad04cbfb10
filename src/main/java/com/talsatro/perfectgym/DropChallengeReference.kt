/*
 * Turns a PerfectGymApi receiver into a (String, Long) function that calls dropChallenge and
 * returns its Single of EmptyResponse.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.EmptyResponse

import io.reactivex.Single

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class DropChallengeReference(receiver: Any) : FunctionReferenceImpl(
    2, receiver, PerfectGymApi::class.java, "dropChallenge", "dropChallenge(Ljava/lang/String;J)Lio/reactivex/Single;", 0
), (String, Long) -> Single<EmptyResponse> {
    /**
     * A receiver of another type passes the constructor and throws ClassCastException here.
     */
    override fun invoke(p1: String, p2: Long): Single<EmptyResponse> = (this.receiver as PerfectGymApi).dropChallenge(p1, p2)
}
