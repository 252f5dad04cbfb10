/*
 * Hosts the map. Like the other club screens, it builds its screen lazily, makes the toolbar the
 * action bar and binds the model and the logger. It shows no back arrow, and it hooks up the
 * bottom navigation bar after binding.
 */
package com.talsatro.perfectgym.clubs.map

import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.setupBottomBarModel
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger

class MapActivity : PgAppCompatActivity() {

    private val screen: MapScreen by lazy { MapScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        bind(DI.provideMapModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::onCreateLogFunction)
        setupBottomBarModel(screen.bottomNavigation)
    }
}
