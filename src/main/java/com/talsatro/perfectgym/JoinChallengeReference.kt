/*
 * Exposes PerfectGymApi.joinChallenge as a three-argument function value whose third argument may
 * be null.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.JoinChallengeResponse

import io.reactivex.Single

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor uses java/lang/Long for the third parameter, a boxed type that allows null,
 * unlike the primitive "J" used for the second.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class JoinChallengeReference(receiver: Any) : FunctionReferenceImpl(
    3, receiver, PerfectGymApi::class.java, "joinChallenge", "joinChallenge(Ljava/lang/String;JLjava/lang/Long;)Lio/reactivex/Single;", 0
), (String, Long, Long?) -> Single<JoinChallengeResponse> {
    override fun invoke(p1: String, p2: Long, p3: Long?): Single<JoinChallengeResponse> = (this.receiver as PerfectGymApi).joinChallenge(p1, p2, p3)
}
