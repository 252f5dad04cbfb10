/*
 * Hosts the profile screen. In onCreate it sets a ProfileScreen as the content, then wires it to
 * the profile model from DI, an event logger, the bottom-bar and membership-bar models and the
 * toolbar used as action bar.
 */
package com.talsatro.perfectgym.profile

import android.app.AlarmManager
import android.content.Context
import android.os.Bundle

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGModel
import com.talsatro.perfectgym.bind
import com.talsatro.perfectgym.setupBottomBarModel
import com.talsatro.perfectgym.setupMembershipBarModel
import com.talsatro.perfectgym.util.FirebaseLogger
import com.talsatro.perfectgym.util.PgAppCompatActivity
import com.talsatro.perfectgym.util.bindLogger

import io.reactivex.disposables.CompositeDisposable

class ProfileActivity : PgAppCompatActivity() {

    val disposables = CompositeDisposable()

    private val model: PGModel<Profile.State, Profile.Event> = DI.provideProfileModel()
    /**
     * Built lazily, so the view is only created when onCreate first reads it.
     */
    private val screen by lazy { ProfileScreen(this) }
    private val alarmManager by lazy { getSystemService(Context.ALARM_SERVICE) as AlarmManager }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)

        bind(model, screen)
        bindLogger(screen, DI.provideEventLogger(this), FirebaseLogger.Companion::logProfileEvent)
        setupBottomBarModel(screen.bottomNavigation)
        setupMembershipBarModel(screen.profileMembershipBar)
        setSupportActionBar(screen.toolbar)
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every subscription held here but leaves the container reusable.
        disposables.clear()
    }
}
