/*
 * Binds a PerfectGymApi receiver as a (String, Long) function that forwards to
 * getRequestTokenForOAuth1Service and hands back its Single of RequestTokenResponse.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.RequestTokenResponse

import io.reactivex.Single

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class GetRequestTokenForOAuth1ServiceReference(receiver: Any) : FunctionReferenceImpl(
    2, receiver, PerfectGymApi::class.java, "getRequestTokenForOAuth1Service", "getRequestTokenForOAuth1Service(Ljava/lang/String;J)Lio/reactivex/Single;", 0
), (String, Long) -> Single<RequestTokenResponse> {
    /**
     * The cast to PerfectGymApi is not checked until this point, so a wrong receiver surfaces as
     * ClassCastException on invocation.
     */
    override fun invoke(p1: String, p2: Long): Single<RequestTokenResponse> = (this.receiver as PerfectGymApi).getRequestTokenForOAuth1Service(p1, p2)
}
