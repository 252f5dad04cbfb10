/*
 * Holds a generated check-in code, the instant it stops being valid, and whether it is an
 * emergency code.
 */
package com.talsatro.perfectgym.checkin

import org.threeten.bp.Instant

data class QrCodeData(
    val code: String,
    val endOfValidity: Instant,
    val emergency: Boolean
)
