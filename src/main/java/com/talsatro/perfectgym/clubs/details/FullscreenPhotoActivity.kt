/*
 * Hosts the fullscreen club photo with the same setup as the other club screens. The one
 * difference is that the model from DI is cast to the types FullscreenPhotoScreen expects: an
 * optional photo url as state and Unit as events.
 */
package com.talsatro.perfectgym.clubs.details

import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGModel
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class FullscreenPhotoActivity : PgAppCompatActivity() {

    private val screen: FullscreenPhotoScreen by lazy { FullscreenPhotoScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        // DI names no types for this model; provideFullscreenPhotoModelInit gives them.
        @Suppress("UNCHECKED_CAST")
        val model = DI.provideFullscreenPhotoModel() as PGModel<Optional<String>, Unit>
        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::onCreateLogFunction)
    }
}
