/*
 * Hosts RateClassScreen as the content view and its toolbar as the action bar, with a back arrow.
 * It binds the rate-class model and attaches event logging. The screen is created lazily, on its
 * first use inside onCreate.
 */
package com.talsatro.perfectgym.classes.rating

import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class RateClassActivity : PgAppCompatActivity() {

    private val screen: RateClassScreen by lazy { RateClassScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(DI.provideRateClassModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::onCreateLogFunction)
    }
}
