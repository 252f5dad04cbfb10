/*
 * Adapts QrCodeUtils' emergency QR code call to a (Long, Instant) function type, binding one
 * QrCodeUtils instance so callers can pass it around as a lambda.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.GenerateQrCodeResponse
import com.talsatro.perfectgym.util.QrCodeUtils
import io.reactivex.Single
import org.threeten.bp.Instant

/**
 * Function object asking QrCodeUtils for an emergency QR code built from the id and instant.
 */
internal class GenerateEmergencyQrCodeReference(private val receiver: QrCodeUtils) : (Long, Instant) -> Single<GenerateQrCodeResponse> {
    /**
     * The instant is passed as given, so callers decide which moment the code is built for.
     */
    override fun invoke(id: Long, instant: Instant): Single<GenerateQrCodeResponse> {
        return receiver.generateEmergencyQrCode(id, instant)
    }
}
