package com.talsatro.perfectgym.home.appmodels

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.FamilyBookingAppOutput
import io.reactivex.Observable

/**
 * The feature's output streams and the commands it sends to the platform.
 */
data class FamilyBookingAppModelOutput(
        val output: FamilyBookingAppOutput,
        val commandS: Observable<AppCommand>
)
