/*
 * Keeps a table of seven switches, each with a label, a function that reads its flag and a
 * function that copies the settings with that flag set. Render stores the latest settings and sets
 * each switch's check and enabled state from them. A tap sends the stored settings copied with
 * only that switch's flag changed.
 */
package com.talsatro.perfectgym.profile.settings.notifications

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
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.util.setupTitle

/**
 * A switch for each kind of notification and each channel; a tap sends the settings with that one
 * changed, and the switches wait while the settings load or a change is saved.
 */
class NotificationsSettingsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<NotificationsSettings.State, NotificationsSettings.Event> {

    override val events: Relay<NotificationsSettings.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_settings_notifications) }
    /**
     * The last settings rendered, the base of every update; while it is null, taps send nothing.
     */
    private var settings: DbAccountNotificationsSettings? = null
    /**
     * Each Triple holds a string id, the reader for one flag, and the copy that sets that flag.
     */
    private val switches = listOf<Triple<Int, (DbAccountNotificationsSettings) -> Boolean, DbAccountNotificationsSettings.(Boolean) -> DbAccountNotificationsSettings>>(
        Triple(R.string.android_settings_notifications_club, { it.isClubNotificationsActive }, { copy(isClubNotificationsActive = it) }),
        Triple(R.string.android_settings_notifications_bookings, { it.isBookingsNotificationsActive }, { copy(isBookingsNotificationsActive = it) }),
        Triple(R.string.android_settings_notifications_games, { it.isClubGamesAndGoalsNotificationsActive }, { copy(isClubGamesAndGoalsNotificationsActive = it) }),
        Triple(R.string.android_settings_notifications_deals, { it.isDealsAndOffersNotificationsActive }, { copy(isDealsAndOffersNotificationsActive = it) }),
        Triple(R.string.android_settings_notifications_push, { it.isPushNotificationsChannelActive }, { copy(isPushNotificationsChannelActive = it) }),
        Triple(R.string.android_settings_notifications_email, { it.isEmailNotificationsActive }, { copy(isEmailNotificationsActive = it) }),
        Triple(R.string.android_settings_notifications_sms, { it.isSmsNotificationsActive }, { copy(isSmsNotificationsActive = it) })
    ).map { (name, isOn, turn) ->
        SwitchCompat(context).apply {
            text = DI.translate(name)
            setPadding(48, 24, 48, 24)
            // CompoundButton toggles before the click listener runs, so isChecked is already the
            // new value; tapping an unchecked email switch sends copy(isEmailNotificationsActive =
            // true).
            setOnClickListener { settings?.let { events.accept(NotificationsSettings.Event.Update(it.turn(isChecked))) } }
        } to isOn
    }

    init {
        orientation = VERTICAL
        addView(toolbar)
        switches.forEach { addView(it.first) }
    }

    override fun render(state: NotificationsSettings.State?) {
        settings = state?.settings
        switches.forEach { (switch, isOn) ->
            switch.isChecked = settings?.let(isOn) == true
            // Switches stay disabled while the state or the settings are null, or while a change
            // is saved.
            switch.isEnabled = settings != null && state?.isInProgress == false
        }
    }
}
