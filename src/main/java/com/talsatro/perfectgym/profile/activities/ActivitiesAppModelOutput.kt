package com.talsatro.perfectgym.profile.activities

import com.talsatro.perfectgym.data.ActivitiesAppOutput
import com.talsatro.perfectgym.data.AppCommand

import io.reactivex.Observable

/**
 * Pairs the activities state with the commands the model emits.
 */
data class ActivitiesAppModelOutput(
        val output: ActivitiesAppOutput,
        val commandS: Observable<AppCommand>
)
