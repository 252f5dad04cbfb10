/*
 * Builds a fixed column: the toolbar, three rows that each open a settings screen, and a radio
 * group of unit systems. Nothing is rebuilt on render; render only moves the check to the model's
 * unit system. Taps on rows and radio buttons leave as events.
 */
package com.talsatro.perfectgym.profile.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.data.UnitSystem
import com.talsatro.perfectgym.util.setupTitle

/**
 * The settings: a row each for notifications, privacy and class reminders, which opens its screen,
 * and the unit systems, the app's one checked; a tap on another switches to it.
 */
class SettingsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<SettingsScreenState, SettingsEvent> {

    override val events: Relay<SettingsEvent> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_profile_settings) }
    /**
     * One radio button per UnitSystem value, keyed by its system so render can find it;
     * associateWith keeps the enum order, which is the order shown.
     */
    private val units = UnitSystem.values().associateWith { system ->
        RadioButton(context).apply {
            // The when covers every UnitSystem value, so a new value cannot compile until it has a
            // label here.
            text = DI.translate(when (system) {
                UnitSystem.METRIC -> R.string.android_settings_units_metric
                UnitSystem.IMPERIAL -> R.string.android_settings_units_imperial
            })
            // The click is sent even for the system already checked; which button ends up checked
            // follows the next render.
            setOnClickListener { events.accept(SettingsEvent.ChangeUnits(system)) }
        }
    }

    init {
        orientation = VERTICAL
        addView(toolbar)
        listOf(
            Screen.SETTINGS_NOTIFICATIONS to R.string.android_settings_notifications,
            Screen.SETTINGS_PRIVACY to R.string.android_settings_privacy,
            Screen.SETTINGS_CLASS_REMINDER to R.string.android_settings_class_reminder
        ).forEach { (screen, title) ->
            addView(TextView(context).apply {
                text = DI.translate(title)
                setPadding(48, 24, 48, 24)
                setOnClickListener { events.accept(SettingsEvent.ChooseScreen(screen)) }
            })
        }
        addView(RadioGroup(context).apply {
            setPadding(48, 24, 48, 24)
            units.values.forEach { addView(it) }
        })
    }

    override fun render(state: SettingsScreenState?) {
        // A null state matches no system, so every button is unchecked.
        units.forEach { (system, button) -> button.isChecked = system == state?.unitSystem }
    }
}
