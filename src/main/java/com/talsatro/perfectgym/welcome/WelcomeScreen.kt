/*
 * A centred vertical layout that inflates the welcome layout into itself and turns taps on its
 * login button into ChooseLogin events. Whether the welcome text shows is read once from DI's
 * config when the view is built. render does nothing, since Welcome.State carries no data.
 */
package com.talsatro.perfectgym.welcome

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks

/**
 * The single-company start for a new user: the welcome text, when the build shows it, and a button
 * that goes to the login.
 */
class WelcomeScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<Welcome.State, Welcome.Event> {

    override val events: Relay<Welcome.Event> = PublishRelay.create()

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // attach true adds the inflated views as children of this layout, so the lookups below
        // find them on it.
        inflate(R.layout.welcome_screen, true)
        // The flag is read once here, so a later config change neither shows nor hides the text.
        findViewById<View>(R.id.welcomeText).setVisible(DI.config.isWelcomeTextVisible)
        // A tap within 500 ms of the last one passed is dropped, so a double tap sends one
        // ChooseLogin.
        findViewById<View>(R.id.welcomeLoginButton).throttledClicks().map { Welcome.Event.ChooseLogin }.subscribeForever(events)
    }

    override fun render(state: Welcome.State?) = Unit
}
