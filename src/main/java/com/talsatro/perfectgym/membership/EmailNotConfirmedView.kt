/*
 * One stage of the membership flow, shown as an inflated view. Its events are three click streams
 * merged together. Two of them choose their event at click time from whether a token is stored.
 * render fills the text with the provided e-mail.
 */
package com.talsatro.perfectgym.membership

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.throttledClicks
import io.reactivex.Observable

/**
 * The EMAIL_NOT_CONFIRMED stage: the address the link went to, and buttons to open the e-mail app,
 * send the link again and check again. Without a token (after a sign-up, which gives none) it sends
 * the WL events, which sign up and log in again with the sign-up's password.
 */
class EmailNotConfirmedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<Membership.State, Membership.Event> {

    /**
     * Must come before the findViewById fields below, which search the inflated layout.
     */
    init {
        orientation = VERTICAL
        inflate(R.layout.membership_email_not_confirmed, true)
    }

    private val text: TextView = findViewById(R.id.emailNotConfirmedText)

    /**
     * The choice is made inside map, so each click reads hasToken afresh; a token stored after the
     * view was built changes the next click.
     */
    override val events: Observable<Membership.Event> = Observable.merge(
        findViewById<Button>(R.id.openEmailAppButton).throttledClicks().map { Membership.Event.OpenEmailApp },
        findViewById<Button>(R.id.resendLinkButton).throttledClicks()
            .map { if (hasToken) Membership.Event.ResendActivationLink else Membership.Event.ResendActivationLinkWL },
        findViewById<Button>(R.id.checkAgainButton).throttledClicks()
            .map { if (hasToken) Membership.Event.Refresh else Membership.Event.RefreshWL }
    )

    /**
     * A getter rather than a stored value, so it reads the data store on every access.
     */
    private val hasToken get() = DI.providePerfectGymDataStore().token != null

    override fun render(state: Membership.State?) {
        // A null state or e-mail fills the placeholder with an empty string.
        text.text = context.getString(R.string.membership_email_not_confirmed, state?.providedEmail.orEmpty())
    }
}
