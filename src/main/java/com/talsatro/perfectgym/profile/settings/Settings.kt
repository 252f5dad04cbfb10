/*
 * Declares the settings state, the unit system in use, and the events: opening another settings
 * screen or changing the units.
 */
package com.talsatro.perfectgym.profile.settings

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.data.UnitSystem

/**
 * The unit system that distances are shown in.
 */
data class SettingsScreenState(val unitSystem: UnitSystem)

sealed class SettingsEvent {
    data class ChooseScreen(val screen: Screen) : SettingsEvent()
    data class ChangeUnits(val unitSystem: UnitSystem) : SettingsEvent()
}
