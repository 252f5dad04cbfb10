/*
 * Generates the emergency check-in code with no network call, and defers the work until the Single
 * is subscribed.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.GenerateQrCodeResponse

import io.reactivex.Single

import org.threeten.bp.Instant

/**
 * Makes the emergency check-in code on the device, for when the API can't give one: the remote
 * account id and the time it was made, valid for a minute.
 */
object PGQrCodeUtils : QrCodeUtils {

    /**
     * The code text is the account id and the epoch seconds of qrCodeExpiration, joined by a
     * colon; for example, 42 and second 1000 give "42:1000".
     */
    override fun generateEmergencyQrCode(remoteAccountId: Long, qrCodeExpiration: Instant): Single<GenerateQrCodeResponse> =
        Single.fromCallable { GenerateQrCodeResponse("$remoteAccountId:${qrCodeExpiration.epochSecond}", 60L) }
}
