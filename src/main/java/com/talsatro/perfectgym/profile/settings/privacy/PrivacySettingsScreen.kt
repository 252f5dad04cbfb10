/*
 * The screen is a PGView: taps leave through the events relay and the state comes back through
 * render. A tap does not keep the switch where the member put it, because render sets isChecked
 * from the state each time. The switch therefore shows what the model reports, not what was
 * tapped.
 */
package com.talsatro.perfectgym.profile.settings.privacy

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.AccountPrivacySettings
import com.talsatro.perfectgym.util.setupTitle

/**
 * Whether other members see one's class bookings: a switch that sends the setting changed, which
 * waits while the settings load or a change is saved.
 */
class PrivacySettingsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<PrivacySettings.State, PrivacySettings.Event> {

    override val events: Relay<PrivacySettings.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_settings_privacy) }
    private val showBookingsSwitch = SwitchCompat(context).apply {
        text = DI.translate(R.string.android_settings_privacy_show_bookings)
        setPadding(48, 24, 48, 24)
        // By the time this listener runs, the click has already toggled the switch, so isChecked
        // is the setting the member asked for.
        setOnClickListener { events.accept(PrivacySettings.Event.Update(AccountPrivacySettings(isChecked))) }
    }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(showBookingsSwitch)
    }

    override fun render(state: PrivacySettings.State?) {
        showBookingsSwitch.isChecked = state?.settings?.showUserClassBookings ?: false
        // The switch is disabled when there is no state, when the settings are not loaded, or
        // while a change is being saved, so a second change cannot start during that time.
        showBookingsSwitch.isEnabled = state != null && state.settings != null && !state.isInProgress
    }
}
