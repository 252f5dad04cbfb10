/*
 * A fixed screen built in code: toolbar, the success text and a button labelled with the login
 * title. Nothing depends on the state, so render does nothing. The only output is ChooseLogin on a
 * button tap.
 */
package com.talsatro.perfectgym.login.resetPasswordSuccess

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks

/**
 * Says that the link to set a new password is sent; the button goes back to the login.
 */
class ResetPasswordSuccessScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<ResetPasswordSuccess.State, ResetPasswordSuccess.Event> {

    override val events: Relay<ResetPasswordSuccess.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.reset_password_title) }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(TextView(context).apply {
            setText(R.string.reset_password_success)
            setPadding(48, 24, 48, 24)
        })
        // The button is made and its clicks are wired in one expression, before it is added to the
        // layout.
        addView(Button(context).apply { setText(R.string.android_login_title) }.also { button ->
            button.throttledClicks().map { ResetPasswordSuccess.Event.ChooseLogin }.subscribeForever(events)
        })
    }

    /**
     * The state has no fields, so there is nothing to draw.
     */
    override fun render(state: ResetPasswordSuccess.State?) = Unit
}
