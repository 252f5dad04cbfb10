/*
 * Shows one button per membership and turns a tap into a selection. Each render rebuilds the
 * button column from the given items, and each button's listener puts SelectMembership with that
 * item's id on events.
 */
package com.talsatro.perfectgym.membership

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.inflate

/**
 * The MANY_MEMBERSHIPS_FOUND stage: one button per membership; a tap selects that one.
 */
class MultipleMembershipsFoundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<List<Membership.Item>, Membership.Event> {

    override val events = PublishRelay.create<Membership.Event>()

    init {
        orientation = VERTICAL
        inflate(R.layout.membership_many_found, true)
    }

    /**
     * This is declared after the init block that inflates the layout, because Kotlin runs
     * initializers in order; placed above it, the lookup would find nothing and the non-null field
     * would fail.
     */
    private val itemsView: LinearLayout = findViewById(R.id.membershipItems)

    override fun render(state: List<Membership.Item>?) {
        itemsView.removeAllViews()
        state.orEmpty().forEach { item ->
            itemsView.addView(Button(context).apply {
                text = item.title
                setOnClickListener { events.accept(Membership.Event.SelectMembership(item.id)) }
            })
        }
    }
}
