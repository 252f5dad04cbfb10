/*
 * Hosts the club filter screen. It shows the screen, uses the screen's toolbar as the action bar
 * with a back arrow, binds the filter model to the screen, and attaches the event logger.
 */
package com.talsatro.perfectgym.profile.products.filter

import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class FilterClubActivity : PgAppCompatActivity() {

    private val screen: FilterClubScreen by lazy { FilterClubScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        // The screen is already the content view when the model is bound, so its first render
        // lands on a shown view.
        bind(DI.provideFilterClubModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::onCreateLogFunction)
    }
}
