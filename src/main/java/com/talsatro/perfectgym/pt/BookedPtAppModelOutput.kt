package com.talsatro.perfectgym.pt

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.BookedPtAppOutput
import io.reactivex.Observable

/**
 * The feature's output streams and the commands it sends to the platform.
 */
data class BookedPtAppModelOutput(
        val output: BookedPtAppOutput,
        val appCommands: Observable<AppCommand>
)
