/*
 * Hosts the company list. onCreate sets the screen as the content view and its toolbar as the
 * action bar, then shows the back arrow. It passes the screen to bind with the model from DI, and
 * to bindLogger with the event logger.
 */
package com.talsatro.perfectgym.membership.find.companies

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class FindMembershipCompaniesActivity : PgAppCompatActivity() {

    /**
     * Lazy, so the view is built on first access inside onCreate and not while the activity object
     * is constructed.
     */
    private val screen: FindMembershipCompaniesScreen by lazy { FindMembershipCompaniesScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(DI.provideFindMembershipCompaniesModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::onCreateLogFunction)
    }
}
