/*
 * Shows the e-mail the membership was looked for under, and a button that opens the e-mail app.
 * The button's clicks are wired once in init and become OpenEmailApp on events. render only
 * rewrites the message text from the state, so repeated renders never add views or subscriptions.
 */
package com.talsatro.perfectgym.membership.find.confirm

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
 * The e-mail to confirm the membership from, and a button that opens the e-mail app.
 */
class FindMembershipConfirmEmailScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<FindMembershipConfirmEmail.State, FindMembershipConfirmEmail.Event> {

    override val events: Relay<FindMembershipConfirmEmail.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.find_membership_email_title) }
    private val text = TextView(context).apply { setPadding(48, 24, 48, 24) }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(text)
        // The click stream is mapped and subscribed here, once per screen instance, rather than in
        // render.
        addView(Button(context).apply { setText(R.string.membership_open_email_app) }.also { button ->
            button.throttledClicks().map { FindMembershipConfirmEmail.Event.OpenEmailApp }.subscribeForever(events)
        })
    }

    override fun render(state: FindMembershipConfirmEmail.State?) {
        // A null state still formats the message, with an empty string in place of the e-mail.
        text.text = context.getString(R.string.find_membership_confirm_email, state?.email.orEmpty())
    }
}
