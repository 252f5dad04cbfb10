/*
 * Hosts the clubs list. onCreate shows ClubsScreen, makes its toolbar the action bar with a back
 * arrow, then binds the screen to the clubs model and its events to the event logger. The screen
 * is built lazily, on its first use inside onCreate.
 */
package com.talsatro.perfectgym.clubs

import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ClubsActivity : PgAppCompatActivity() {

    private val screen: ClubsScreen by lazy { ClubsScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(DI.provideClubsModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::onCreateLogFunction)
    }
}
