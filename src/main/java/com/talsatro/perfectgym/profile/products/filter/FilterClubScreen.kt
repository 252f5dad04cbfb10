/*
 * Shows the clubs in a scrolling list under a toolbar. Each render passes the clubs and the chosen
 * id to renderClubs. Its callback gets the id of the club tapped, and the screen turns that into a
 * ChooseClub event on the relay.
 */
package com.talsatro.perfectgym.profile.products.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.clubs.renderClubs
import com.talsatro.perfectgym.util.setupTitle

/**
 * The clubs to shop in, one row each, the chosen one in bold; a tap chooses that club.
 */
class FilterClubScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<FilterClub.State, FilterClub.Event> {

    override val events: Relay<FilterClub.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_filter_club_title) }
    private val list = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(ScrollView(context).apply { addView(list) })
    }

    /**
     * A null state passes null clubs and a null selection on to renderClubs.
     */
    override fun render(state: FilterClub.State?) =
        list.renderClubs(state?.clubs, state?.selectedClubId) { events.accept(FilterClub.Event.ChooseClub(it)) }
}
