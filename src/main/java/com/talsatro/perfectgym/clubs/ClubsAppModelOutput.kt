package com.talsatro.perfectgym.clubs

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.ClubsAppOutput
import io.reactivex.Observable

/**
 * The feature's output streams and the commands it sends to the platform.
 */
data class ClubsAppModelOutput(
        val output: ClubsAppOutput,
        val outCommandS: Observable<AppCommand>
)
