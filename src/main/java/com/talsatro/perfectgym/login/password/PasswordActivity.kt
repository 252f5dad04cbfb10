/*
 * Hosts the password screen: view, toolbar as the action bar with a back arrow, model, then
 * logger. Back is turned into a screen event and does not close the activity directly.
 */
package com.talsatro.perfectgym.login.password

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class PasswordActivity : PgAppCompatActivity() {

    private val screen: PasswordScreen by lazy { PasswordScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(DI.providePasswordModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::onCreateLogFunction)
    }

    /**
     * Without a call to super, back only sends Password.Event.Back into the screen's events.
     */
    override fun onBackPressed() = screen.events.put(Password.Event.Back)
}
