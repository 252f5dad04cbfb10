/*
 * Shows one found membership: render writes its title, and the single button's clicks become
 * StartNow events.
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
 * The ONE_MEMBERSHIP_FOUND stage: the membership's name and a button that starts with it.
 */
class MembershipFoundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<Membership.Item, Membership.Event> {

    /**
     * Runs before the fields below, so findViewById can find the inflated views.
     */
    init {
        orientation = VERTICAL
        inflate(R.layout.membership_found, true)
    }

    private val title: TextView = findViewById(R.id.membershipTitle)

    override val events: Observable<Membership.Event> =
        findViewById<Button>(R.id.startNowButton).throttledClicks().map { Membership.Event.StartNow }

    override fun render(state: Membership.Item?) {
        // A null item clears the title.
        title.text = state?.title
    }
}
