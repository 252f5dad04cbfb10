/*
 * Binds a PerfectGymApi receiver as a (String, Long) function that forwards to leaveCompetition
 * and returns its Single of EmptyResponse.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.EmptyResponse

import io.reactivex.Single

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class LeaveCompetitionReference(receiver: Any) : FunctionReferenceImpl(
    2, receiver, PerfectGymApi::class.java, "leaveCompetition", "leaveCompetition(Ljava/lang/String;J)Lio/reactivex/Single;", 0
), (String, Long) -> Single<EmptyResponse> {
    /**
     * The arguments are forwarded in the same order, with no conversion.
     */
    override fun invoke(p1: String, p2: Long): Single<EmptyResponse> = (this.receiver as PerfectGymApi).leaveCompetition(p1, p2)
}
