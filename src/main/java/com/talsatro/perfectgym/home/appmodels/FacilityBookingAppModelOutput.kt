package com.talsatro.perfectgym.home.appmodels

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.FacilityBookingAppOutput
import io.reactivex.Observable

/**
 * The feature's output streams and the commands it sends to the platform.
 */
data class FacilityBookingAppModelOutput(
        val output: FacilityBookingAppOutput,
        val commandS: Observable<AppCommand>
)
