/*
 * Hosts the e-mail entry screen. onCreate sets the screen as the content view, sets its toolbar as
 * the action bar with a back arrow, and passes the screen to bind with the model from DI. It also
 * passes the screen to bindLogger with the event logger.
 */
package com.talsatro.perfectgym.membership.find.email

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class FindMembershipEmailActivity : PgAppCompatActivity() {

    /**
     * Lazy, so the layout is inflated on first access in onCreate.
     */
    private val screen: FindMembershipEmailScreen by lazy { FindMembershipEmailScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(DI.provideFindMembershipEmailModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::onCreateLogFunction)
    }
}
