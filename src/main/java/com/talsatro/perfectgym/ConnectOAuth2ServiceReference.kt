/*
 * Binds a PerfectGymApi receiver into a three-argument function value that forwards to
 * connectOAuth2Service.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.ConnectIntegrationResponse

import io.reactivex.Single

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The descriptor (String, long, String) returning Single must match the API method, and the
 * leading 3 is the arity, equal to invoke's parameter count.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class ConnectOAuth2ServiceReference(receiver: Any) : FunctionReferenceImpl(
    3, receiver, PerfectGymApi::class.java, "connectOAuth2Service", "connectOAuth2Service(Ljava/lang/String;JLjava/lang/String;)Lio/reactivex/Single;", 0
), (String, Long, String) -> Single<ConnectIntegrationResponse> {
    override fun invoke(p1: String, p2: Long, p3: String): Single<ConnectIntegrationResponse> = (this.receiver as PerfectGymApi).connectOAuth2Service(p1, p2, p3)
}
