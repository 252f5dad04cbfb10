/*
 * Sets up the reset-password screen in the usual order: view, toolbar as the action bar with a
 * back arrow, the reset model, then the logger. Back keeps the platform default, as no override is
 * given.
 */
package com.talsatro.perfectgym.login.resetPassword

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.showBackArrowInToolbar

/**
 * Shows RESET_PASSWORD, and RESET_PASSWORD_FB, which has no model of its own.
 */
class ResetPasswordActivity : PgAppCompatActivity() {

    private val screen: ResetPasswordScreen by lazy { ResetPasswordScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(DI.provideResetPasswordModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::onCreateLogFunction)
    }
}
