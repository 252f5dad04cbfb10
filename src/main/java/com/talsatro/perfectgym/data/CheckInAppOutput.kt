/*
 * Groups three streams: the selected club id and the QR code data, each wrapped in Optional, plus
 * a flag for QR generation in progress.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.checkin.QrCodeData
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

data class CheckInAppOutput(
    val selectedClubIdS: Observable<Optional<Long>>,
    val generateQrCodeInProgressS: Observable<Boolean>,
    val qrCodeDataS: Observable<Optional<QrCodeData>>
)
