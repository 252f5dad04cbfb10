package com.talsatro.perfectgym.checkin

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.CheckInAppOutput

import io.reactivex.Observable

/**
 * The check-in state with the commands that open the QR code screen or report failures.
 */
data class CheckInAppModelOutput(
    val output: CheckInAppOutput,
    val commandS: Observable<AppCommand>
)
