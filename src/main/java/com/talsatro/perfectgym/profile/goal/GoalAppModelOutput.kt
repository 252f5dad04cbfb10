package com.talsatro.perfectgym.profile.goal

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.GoalAppOutput

import io.reactivex.Observable

/**
 * Pairs the goal state with the commands the model emits.
 */
data class GoalAppModelOutput(
        val output: GoalAppOutput,
        val commandS: Observable<AppCommand>
)
