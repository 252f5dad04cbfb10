/*
 * Hosts the privacy settings screen. It shows the screen, uses the screen's toolbar as the action
 * bar with a back arrow, binds the privacy settings model to the screen, and attaches the event
 * logger.
 */
package com.talsatro.perfectgym.profile.settings.privacy

import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class PrivacySettingsActivity : PgAppCompatActivity() {

    private val screen: PrivacySettingsScreen by lazy { PrivacySettingsScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(DI.providePrivacySettingsModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::onCreateLogFunction)
    }
}
