/*
 * Binds a PerfectGymApi receiver as a (String, Long) function that forwards to
 * deleteTimelineActivity and yields its Single of EmptyResponse.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.EmptyResponse

import io.reactivex.Single

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * In the descriptor, "J" is the JVM code for a primitive long, which matches invoke's non-null
 * Long p2.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class DeleteTimelineActivityReference(receiver: Any) : FunctionReferenceImpl(
    2, receiver, PerfectGymApi::class.java, "deleteTimelineActivity", "deleteTimelineActivity(Ljava/lang/String;J)Lio/reactivex/Single;", 0
), (String, Long) -> Single<EmptyResponse> {
    override fun invoke(p1: String, p2: Long): Single<EmptyResponse> = (this.receiver as PerfectGymApi).deleteTimelineActivity(p1, p2)
}
