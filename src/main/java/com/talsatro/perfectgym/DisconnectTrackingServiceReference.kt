/*
 * Wraps PerfectGymApi.disconnectTrackingService as a (String, Long) function value; invoke casts
 * the stored receiver, delegates, and returns the Single of EmptyResponse as it is.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.EmptyResponse

import io.reactivex.Single

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class DisconnectTrackingServiceReference(receiver: Any) : FunctionReferenceImpl(
    2, receiver, PerfectGymApi::class.java, "disconnectTrackingService", "disconnectTrackingService(Ljava/lang/String;J)Lio/reactivex/Single;", 0
), (String, Long) -> Single<EmptyResponse> {
    /**
     * Arguments keep their order: p1 is the string and p2 is the long.
     */
    override fun invoke(p1: String, p2: Long): Single<EmptyResponse> = (this.receiver as PerfectGymApi).disconnectTrackingService(p1, p2)
}
