/*
 * Lists each class visit still to rate, with a row of rating buttons and a dismiss button. A tap
 * sends a Rate or Dismiss event with that visit's id on events. render rebuilds every view from
 * the given state, so no view outlives the state that produced it.
 */
package com.talsatro.perfectgym.classes.rating

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.getDisplayLocalizedDate
import com.talsatro.perfectgym.util.getDisplayTime
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.toLocalDateTime

/**
 * The highest rating a class can be given; the ratings go from 1 to it.
 */
private const val MAX_RATING = 5

/**
 * Each class to rate (name, club, date) with a button per rating and one that dismisses it.
 */
class RateClassScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<RateClass.State, RateClass.Event> {

    override val events: Relay<RateClass.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_classes_rating_title) }
    private val list = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(ScrollView(context).apply { addView(list) })
    }

    override fun render(state: RateClass.State?) {
        // Every render clears and rebuilds the list, so a visit gone from the state loses its
        // buttons at once. A null state or an empty list leaves the list blank.
        list.removeAllViews()
        state?.classes?.forEach { visit ->
            val start = visit.startDate.toLocalDateTime()
            list.addView(TextView(context).apply {
                text = "${visit.className}\n${visit.clubName}, ${getDisplayLocalizedDate(start)}, ${getDisplayTime(start)}"
                setPadding(48, 24, 48, 8)
            })
            // The buttons share the row width equally: width 0 with weight 1 gives each one a
            // fifth when MAX_RATING is 5.
            list.addView(LinearLayout(context).apply {
                (1..MAX_RATING).forEach { rating ->
                    addView(Button(context).apply {
                        text = "$rating ★"
                        // Each listener captures its own visit and rating, so tapping "3 ★" on a
                        // visit with id 7 sends Rate(7, 3).
                        setOnClickListener { events.accept(RateClass.Event.Rate(visit.id, rating)) }
                    }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                }
            })
            list.addView(Button(context).apply {
                setText(R.string.android_classes_rating_dismiss)
                setOnClickListener { events.accept(RateClass.Event.Dismiss(visit.id)) }
            })
        }
    }
}
