/*
 * Wraps PerfectGymApi.joinCompetition as a (String, Long, Long?) function that returns the API's
 * Single of JoinCompetitionResponse.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.JoinCompetitionResponse

import io.reactivex.Single

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class JoinCompetitionReference(receiver: Any) : FunctionReferenceImpl(
    3, receiver, PerfectGymApi::class.java, "joinCompetition", "joinCompetition(Ljava/lang/String;JLjava/lang/Long;)Lio/reactivex/Single;", 0
), (String, Long, Long?) -> Single<JoinCompetitionResponse> {
    /**
     * A null p3 is passed on unchanged, because the wrapper applies no default or check before
     * delegating.
     */
    override fun invoke(p1: String, p2: Long, p3: Long?): Single<JoinCompetitionResponse> = (this.receiver as PerfectGymApi).joinCompetition(p1, p2, p3)
}
