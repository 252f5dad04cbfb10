/*
 * Hosts the membership screen; unlike the other screens it sets no action bar. Back becomes the
 * Back event.
 */
package com.talsatro.perfectgym.membership

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.put

class MembershipActivity : PgAppCompatActivity() {

    private val screen: MembershipScreen by lazy { MembershipScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        bind(DI.provideMembershipModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::onCreateLogFunction)
    }

    /**
     * super is not called, so back does not close the activity by itself.
     */
    override fun onBackPressed() = screen.events.put(Membership.Event.Back)
}
