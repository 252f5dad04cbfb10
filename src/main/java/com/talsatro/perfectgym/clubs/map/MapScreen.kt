/*
 * Lays out, top to bottom, a toolbar, a row with the list and filter buttons, a scrolling column
 * of club rows and the bottom bar. Both buttons and row taps send events through one relay, and
 * render rebuilds the rows from each state.
 */
package com.talsatro.perfectgym.clubs.map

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
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.clubs.renderClubs
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toPx
import io.reactivex.Observable

/**
 * With no map renderer, the clubs the map marks are listed, one row each (name, address,
 * distance); a tap opens the club. Buttons lead to the clubs list and to the filter; the bottom bar
 * switches modules.
 */
class MapScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<Map.State, Map.Event> {

    /**
     * A PublishRelay passes events only to current subscribers, and the stream never terminates.
     */
    override val events: Relay<Map.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_map_title) }
    private val listButton = Button(context).apply { setText(R.string.android_map_list) }
    private val filterButton = Button(context).apply { setText(R.string.android_clubs_filter) }
    private val list = LinearLayout(context).apply { orientation = VERTICAL }
    val bottomNavigation = BottomNavigationBar(context)

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(LinearLayout(context).apply {
            addView(listButton)
            addView(filterButton)
        })
        // Zero height with weight 1 makes the list take exactly the space the other children
        // leave, which keeps the bottom bar at the bottom.
        addView(ScrollView(context).apply { addView(list) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        // The bar has a fixed height of 56 passed through toPx, rather than wrapping its content.
        addView(bottomNavigation, LayoutParams(LayoutParams.MATCH_PARENT, 56.toPx(context)))
        // Both buttons feed one merged stream into the relay, with each click mapped to its own
        // event.
        Observable.merge(
            listButton.throttledClicks().map { Map.Event.ChooseClubsList },
            filterButton.throttledClicks().map { Map.Event.ChooseClubsFilter }
        ).subscribeForever(events)
    }

    /**
     * Row taps send ChooseClubDetails with the id renderClubs passes. A null state passes null
     * clubs.
     */
    override fun render(state: Map.State?) = list.renderClubs(state?.clubs) { events.accept(Map.Event.ChooseClubDetails(it)) }
}
