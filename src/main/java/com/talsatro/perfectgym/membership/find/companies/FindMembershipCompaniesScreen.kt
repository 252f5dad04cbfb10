/*
 * Shows each company as a tappable row in a scrolling list under a toolbar. render clears and
 * refills the list from the state, so rows never pile up across renders. A tap sends ChooseCompany
 * with that row's id on events.
 */
package com.talsatro.perfectgym.membership.find.companies

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.setupTitle

/**
 * The companies, one row each; a tap chooses the one that holds the membership.
 */
class FindMembershipCompaniesScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<FindMembershipCompanies.State, FindMembershipCompanies.Event> {

    override val events: Relay<FindMembershipCompanies.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.find_membership_email_title) }
    /**
     * Rows go into this inner column rather than the screen itself, so removeAllViews in render
     * leaves the toolbar and scroll view in place.
     */
    private val list = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(ScrollView(context).apply { addView(list) })
    }

    override fun render(state: FindMembershipCompanies.State?) {
        list.removeAllViews()
        // A null state leaves the list empty.
        state?.companies?.forEach { company ->
            list.addView(TextView(context).apply {
                text = company.name
                // setPadding takes pixels, so the spacing changes with screen density.
                setPadding(48, 24, 48, 24)
                setOnClickListener { events.accept(FindMembershipCompanies.Event.ChooseCompany(company.id)) }
            })
        }
    }
}
