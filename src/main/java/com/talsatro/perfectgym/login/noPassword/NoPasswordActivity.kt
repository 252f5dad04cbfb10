/*
 * Hosts the no-password screen, set up like the other login screens: view, toolbar as the action
 * bar with a back arrow, model, then logger. Back is turned into a screen event.
 */
package com.talsatro.perfectgym.login.noPassword

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class NoPasswordActivity : PgAppCompatActivity() {

    private val screen: NoPasswordScreen by lazy { NoPasswordScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(DI.provideNoPasswordModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::onCreateLogFunction)
    }

    /**
     * super is not called, so the default finish does not run; the Back event is put on the
     * screen's events.
     */
    override fun onBackPressed() = screen.events.put(NoPassword.Event.Back)
}
