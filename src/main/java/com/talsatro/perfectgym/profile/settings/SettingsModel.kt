package com.talsatro.perfectgym.profile.settings

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.Units

import io.reactivex.Observable

/**
 * The settings show the app's units; a chosen settings screen opens, and chosen units become the
 * app's units.
 */
fun settingsModel(appModelOutput: AppModelOutput, eventS: Observable<SettingsEvent>): Pair<Observable<SettingsScreenState>, Observable<AppEvent>> =
    appModelOutput.unitsS.map { SettingsScreenState(it.length) } to eventS.map { event ->
        when (event) {
            is SettingsEvent.ChooseScreen -> AppEvent.User.ChooseScreen(event.screen)
            is SettingsEvent.ChangeUnits -> AppEvent.User.Settings.UpdateUnits(Units(event.unitSystem))
        }
    }
