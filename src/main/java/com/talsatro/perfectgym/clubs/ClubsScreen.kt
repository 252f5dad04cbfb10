/*
 * Builds the clubs list view in code, stacking a toolbar, a filter button and a scrolling column
 * of rows vertically. The filter button and each row tap push events into one relay that the bound
 * model reads, and render rebuilds the rows from each state.
 */
package com.talsatro.perfectgym.clubs

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks

/**
 * The clubs, one row each (name, address, distance); a tap opens the club, the button the filter.
 */
class ClubsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<Clubs.State, Clubs.Event> {

    /**
     * A PublishRelay passes events only to current subscribers and never terminates. Taps made
     * before binding are lost, and no error can end the stream.
     */
    override val events: Relay<Clubs.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_clubs_title) }
    private val filterButton = Button(context).apply { setText(R.string.android_clubs_filter) }
    private val list = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(filterButton)
        addView(ScrollView(context).apply { addView(list) })
        filterButton.throttledClicks().map { Clubs.Event.ChooseClubsFilter }.subscribeForever(events)
    }

    /**
     * A null state passes null clubs to renderClubs. Each row's callback sends ChooseClubDetails
     * with the id it is given.
     */
    override fun render(state: Clubs.State?) = list.renderClubs(state?.clubs) { events.accept(Clubs.Event.ChooseClubDetails(it)) }
}
