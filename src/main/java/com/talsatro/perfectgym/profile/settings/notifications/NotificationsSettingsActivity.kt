/*
 * Hosts the notification settings screen. It shows the screen with a back arrow, binds the model
 * and the logger, and then reports that the screen opened.
 */
package com.talsatro.perfectgym.profile.settings.notifications

import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class NotificationsSettingsActivity : PgAppCompatActivity() {

    private val screen: NotificationsSettingsScreen by lazy { NotificationsSettingsScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        val model = DI.provideNotificationsSettingsModel()
        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::onCreateLogFunction)
        // Sent after bind so the bound model receives it; the model turns Opened into a refresh of
        // the account settings.
        model.events.put(NotificationsSettings.Event.Opened)
    }
}
