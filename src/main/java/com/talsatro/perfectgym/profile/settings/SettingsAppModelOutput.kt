package com.talsatro.perfectgym.profile.settings

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.SettingsAppOutput

import io.reactivex.Observable

/**
 * Pairs the settings state with the commands the model emits.
 */
data class SettingsAppModelOutput(
        val output: SettingsAppOutput,
        val commandS: Observable<AppCommand>
)
