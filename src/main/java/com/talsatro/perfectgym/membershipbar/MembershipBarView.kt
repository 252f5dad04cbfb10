/*
 * Lists the active memberships as text rows, with the selected one in bold, and hides itself when
 * there are none. Each render replaces every row. A tap on any row, including the one already
 * selected, sends SelectMembership with its id.
 */
package com.talsatro.perfectgym.membershipbar

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.util.setVisible

/**
 * One row per active membership, the selected one in bold; tapping another selects it.
 */
class MembershipBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<MembershipBar.State, MembershipBar.Event> {

    override val events: Relay<MembershipBar.Event> = PublishRelay.create()

    init {
        orientation = VERTICAL
    }

    override fun render(state: MembershipBar.State?) {
        val memberships = state?.memberships.orEmpty()
        // A null state and an empty list both hide the bar. For example, with two memberships the
        // bar shows and holds two rows.
        setVisible(memberships.isNotEmpty())
        removeAllViews()
        memberships.forEach { membership ->
            addView(TextView(context).apply {
                text = membership.companyName
                setPadding(48, 24, 48, 24)
                typeface = if (membership.isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                setOnClickListener { events.accept(MembershipBar.Event.SelectMembership(membership.id)) }
            })
        }
    }
}
