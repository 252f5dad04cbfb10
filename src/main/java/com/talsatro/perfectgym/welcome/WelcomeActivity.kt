/*
 * Hosts WelcomeScreen as the activity's whole content. In onCreate it binds the screen to a
 * welcome model from DI and to the event logger.
 */
package com.talsatro.perfectgym.welcome

import android.os.Bundle
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger

class WelcomeActivity : PgAppCompatActivity() {

    private val screen: WelcomeScreen by lazy { WelcomeScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lazy screen is first created here, after super.onCreate, with this activity as its
        // context.
        setContentView(screen)
        bind(DI.provideWelcomeModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::onCreateLogFunction)
    }
}
