package com.talsatro.perfectgym.classes.rating

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.RateAppAppOutput
import io.reactivex.Observable

/**
 * The feature's output streams and the commands it sends to the platform.
 */
data class RateAppAppModelOutput(
        val output: RateAppAppOutput,
        val commandS: Observable<AppCommand>
)
