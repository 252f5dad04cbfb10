/*
 * A vertical layout puts a toolbar above a scrolling list that is rebuilt from scratch on each
 * render. Tapping a row emits CheckIn with that club's id.
 */
package com.talsatro.perfectgym.checkin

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
 * The clubs one can check in to, one row each (name, address, distance); a tap checks in there.
 */
class CheckInSelectionScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<CheckInSelection.State, CheckInSelection.Event> {

    override val events: Relay<CheckInSelection.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_check_in_selection_title) }
    /**
     * A ScrollView takes a single child, so all rows go into this inner list rather than the
     * ScrollView.
     */
    private val list = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(ScrollView(context).apply { addView(list) })
    }

    override fun render(state: CheckInSelection.State?) {
        // Clearing first keeps rows from piling up across renders; a null state or club list
        // leaves the list empty.
        list.removeAllViews()
        state?.clubs?.forEach { club ->
            list.addView(TextView(context).apply {
                // Null parts are skipped, so a club with only a name shows one line.
                text = listOfNotNull(club.name, club.address, club.distance).joinToString("\n")
                // These values are raw pixels, not dp.
                setPadding(48, 24, 48, 24)
                setOnClickListener { events.accept(CheckInSelection.Event.CheckIn(club.id)) }
            })
        }
    }
}
