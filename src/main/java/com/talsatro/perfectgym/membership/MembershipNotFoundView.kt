/*
 * Its state is only a String, which is put into the not-found text. Three buttons each map their
 * clicks to one fixed event, merged into events.
 */
package com.talsatro.perfectgym.membership

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.throttledClicks
import io.reactivex.Observable

/**
 * The NO_MEMBERSHIP_FOUND stage for the provided e-mail: find the membership, ask why it was not
 * found, or look around as a guest.
 */
class MembershipNotFoundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<String, Membership.Event> {

    /**
     * Inflation must come before the findViewById lookups that follow.
     */
    init {
        orientation = VERTICAL
        inflate(R.layout.membership_not_found, true)
    }

    private val text: TextView = findViewById(R.id.membershipNotFoundText)

    override val events: Observable<Membership.Event> = Observable.merge(
        findViewById<Button>(R.id.findMembershipButton).throttledClicks().map { Membership.Event.FindMembership },
        findViewById<Button>(R.id.checkWhyNotFoundButton).throttledClicks().map { Membership.Event.CheckWhyNotFound },
        findViewById<Button>(R.id.discoverAsAGuestButton).throttledClicks().map { Membership.Event.DiscoverAsAGuest }
    )

    override fun render(state: String?) {
        // A null string gives an empty placeholder, so the text still shows, without an address.
        text.text = context.getString(R.string.membership_not_found, state.orEmpty())
    }
}
