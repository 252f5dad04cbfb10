/*
 * Hosts the confirm-e-mail screen. onCreate makes the screen the content view and its toolbar the
 * action bar, and adds a back arrow. It then hands the screen to bind with the model from DI, and
 * to bindLogger with the event logger.
 */
package com.talsatro.perfectgym.membership.find.confirm

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class FindMembershipConfirmEmailActivity : PgAppCompatActivity() {

    /**
     * Lazy, so the screen is created when onCreate first touches it, with the activity as its
     * context.
     */
    private val screen: FindMembershipConfirmEmailScreen by lazy { FindMembershipConfirmEmailScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(DI.provideFindMembershipConfirmEmailModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::onCreateLogFunction)
    }
}
