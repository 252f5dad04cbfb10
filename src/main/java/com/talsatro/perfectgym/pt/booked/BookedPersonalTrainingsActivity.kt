/*
 * Shows BookedPersonalTrainingsScreen with its toolbar as the action bar and binds it to the
 * booked trainings model from DI. It also connects the screen's bottom navigation bar to its model
 * and logs the screen's events. No back arrow is set here.
 */
package com.talsatro.perfectgym.pt.booked

import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.setupBottomBarModel
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger

class BookedPersonalTrainingsActivity : PgAppCompatActivity() {

    private val screen: BookedPersonalTrainingsScreen by lazy { BookedPersonalTrainingsScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        bind(DI.provideBookedPtModel(), screen)
        setupBottomBarModel(screen.bottomNavigation)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::onCreateLogFunction)
    }
}
