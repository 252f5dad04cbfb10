/*
 * Abstracts emergency QR code generation so that PGQrCodeUtils can be swapped for another
 * implementation.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.GenerateQrCodeResponse
import io.reactivex.Single
import org.threeten.bp.Instant

interface QrCodeUtils {
    fun generateEmergencyQrCode(remoteAccountId: Long, qrCodeExpiration: Instant): Single<GenerateQrCodeResponse>
}
