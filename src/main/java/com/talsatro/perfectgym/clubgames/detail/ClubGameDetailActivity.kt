/*
 * Hosts ClubGameDetailScreen, which shows the regulations or the prizes of the chosen game. Unlike
 * the other game screens it binds no event logger.
 */
package com.talsatro.perfectgym.clubgames.detail

import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGModel
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.data.ClubGameDetailType
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.showBackArrowInToolbar

class ClubGameDetailActivity : PgAppCompatActivity() {

    /**
     * lazy defers building the view until onCreate first uses it, by which time the activity can
     * serve as its context.
     */
    private val screen: ClubGameDetailScreen by lazy { ClubGameDetailScreen(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        setSupportActionBar(screen.toolbar)
        showBackArrowInToolbar()
        // DI star-projects this model; its Init gives it the chosen detail and its text, and no events.
        @Suppress("UNCHECKED_CAST")
        bind(DI.provideClubGameDetailModel() as PGModel<Optional<Pair<ClubGameDetailType, String>>, Unit>, screen)
    }
}
