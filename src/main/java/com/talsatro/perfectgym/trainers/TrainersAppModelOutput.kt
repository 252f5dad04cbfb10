package com.talsatro.perfectgym.trainers

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.TrainersAppOutput
import io.reactivex.Observable

/**
 * The feature's output streams and the commands it sends to the platform.
 */
data class TrainersAppModelOutput(
        val output: TrainersAppOutput,
        val commandS: Observable<AppCommand>
)
