/*
 * Hosts the clubs filter. onCreate shows ClubsFilterScreen, which is built lazily on first use,
 * makes its toolbar the action bar with a back arrow, and binds the screen to the filter model and
 * to the event logger.
 */
package com.talsatro.perfectgym.clubs.filter

import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ClubsFilterActivity : PgAppCompatActivity() {

    private val screen: ClubsFilterScreen by lazy { ClubsFilterScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(DI.provideClubsFilterModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::onCreateLogFunction)
    }
}
