/*
 * Binds a PerfectGymApi receiver as a (String, Long) function that forwards to generateQrCode and
 * returns its Single of GenerateQrCodeResponse untouched.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.GenerateQrCodeResponse

import io.reactivex.Single

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class GenerateQrCodeReference(receiver: Any) : FunctionReferenceImpl(
    2, receiver, PerfectGymApi::class.java, "generateQrCode", "generateQrCode(Ljava/lang/String;J)Lio/reactivex/Single;", 0
), (String, Long) -> Single<GenerateQrCodeResponse> {
    /**
     * Each call casts the receiver again and issues a fresh generateQrCode call, so no result is
     * kept here.
     */
    override fun invoke(p1: String, p2: Long): Single<GenerateQrCodeResponse> = (this.receiver as PerfectGymApi).generateQrCode(p1, p2)
}
