/*
 * Hosts the trainer details page with a back-arrow toolbar and binds the screen to its model. No
 * event logger is attached here.
 */
package com.talsatro.perfectgym.trainers.details

import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class TrainerDetailsActivity : PgAppCompatActivity() {

    /**
     * Lazy, so the view is built on its first read in onCreate.
     */
    private val screen: TrainerDetailsScreen by lazy { TrainerDetailsScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        bind(DI.provideTrainerDetailsModel(), screen)
    }
}
