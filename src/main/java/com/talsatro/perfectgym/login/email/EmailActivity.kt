/*
 * Activity hosting the email login screen. It sets the screen as its content, uses the screen's
 * toolbar as the action bar, and binds the screen to the email model and to event logging.
 */
package com.talsatro.perfectgym.login.email

import android.content.Intent
import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.facebookCallbackManager
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class EmailActivity : PgAppCompatActivity() {

    private val screen: EmailScreen by lazy { EmailScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        // The back arrow is shown only when the config is not multi-company.
        if (!DI.provideConfig().multiCompany) {
            showBackArrowInToolbar()
        }
        bind(DI.provideEmailModel(), screen)
        bindLogger(screen, DI.provideEventLogger(this), EmailActivityOnCreateLogger(FirebaseLogger))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes results to the Facebook callback manager so that a Facebook login started from
        // this screen can complete.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
