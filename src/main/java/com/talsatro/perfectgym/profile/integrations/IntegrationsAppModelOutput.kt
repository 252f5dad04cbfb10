package com.talsatro.perfectgym.profile.integrations

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.IntegrationsAppOutput

import io.reactivex.Observable

/**
 * Pairs the integrations state with the commands the model emits.
 */
data class IntegrationsAppModelOutput(
        val output: IntegrationsAppOutput,
        val commandS: Observable<AppCommand>
)
