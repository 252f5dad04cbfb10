package com.talsatro.perfectgym.pt

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.PtAppOutput
import io.reactivex.Observable

/**
 * The feature's output streams and the commands it sends to the platform.
 */
data class PtAppModelOutput(
        val output: PtAppOutput,
        val appCommands: Observable<AppCommand>
)
