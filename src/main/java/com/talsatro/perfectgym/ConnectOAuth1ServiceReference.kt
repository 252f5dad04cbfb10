/*
 * Binds a PerfectGymApi receiver into a four-argument function value whose invoke forwards to
 * connectOAuth1Service and returns its Single unchanged.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.ConnectIntegrationResponse

import io.reactivex.Single

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class ConnectOAuth1ServiceReference(receiver: Any) : FunctionReferenceImpl(
    4, receiver, PerfectGymApi::class.java, "connectOAuth1Service", "connectOAuth1Service(Ljava/lang/String;JLjava/lang/String;Ljava/lang/String;)Lio/reactivex/Single;", 0
), (String, Long, String, String) -> Single<ConnectIntegrationResponse> {
    /**
     * The receiver is stored as Any, so a receiver that is not a PerfectGymApi passes the
     * constructor and fails with ClassCastException only here, on the first call.
     */
    override fun invoke(p1: String, p2: Long, p3: String, p4: String): Single<ConnectIntegrationResponse> = (this.receiver as PerfectGymApi).connectOAuth1Service(p1, p2, p3, p4)
}
