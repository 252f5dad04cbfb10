/*
 * Declares the QR check-in screen's only event, a request for a new code. Its state defaults to no
 * club, no progress and no code.
 */
package com.talsatro.perfectgym.checkin.qrcode

import com.talsatro.perfectgym.checkin.QrCodeData
import com.talsatro.perfectgym.data.DbClub

interface CheckInQrCode {

    sealed class Event {
        object GenerateNewCode : Event()
    }

    data class State(
        val selectedClub: DbClub? = null,
        val isInProgress: Boolean = false,
        val qrCodeData: QrCodeData? = null
    )
}
