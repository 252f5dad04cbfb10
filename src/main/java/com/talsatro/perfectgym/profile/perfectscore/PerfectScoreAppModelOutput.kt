package com.talsatro.perfectgym.profile.perfectscore

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.PerfectScoreAppOutput

import io.reactivex.Observable

/**
 * Pairs the perfect score state with the commands the model emits.
 */
data class PerfectScoreAppModelOutput(
        val output: PerfectScoreAppOutput,
        val commandS: Observable<AppCommand>
)
