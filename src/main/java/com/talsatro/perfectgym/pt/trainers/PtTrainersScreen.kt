/*
 * Lays out the trainers list in code: a toolbar, a filter button, the club line and a scrolling
 * column of trainer rows. Each State fully replaces the rows. Button taps and row taps go out
 * through events.
 */
package com.talsatro.perfectgym.pt.trainers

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
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.setupTitle

/**
 * The club the trainers are of, a button to the filter, and the trainers (name and position); a
 * tap opens the trainer.
 */
class PtTrainersScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<PtTrainers.State, PtTrainers.Event> {

    /**
     * A PublishRelay shared by the filter button and every row, so one subscriber gets all taps.
     */
    override val events: Relay<PtTrainers.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_pt_trainers_title) }
    /**
     * The padding is in raw pixels, the same as the rows' padding, so the club line lines up with
     * the trainer names.
     */
    private val club = TextView(context).apply { setPadding(48, 24, 48, 24) }
    private val list = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(Button(context).apply {
            setText(R.string.android_pt_trainers_filter)
            setOnClickListener { events.accept(PtTrainers.Event.ChooseFilter) }
        })
        addView(club)
        // The rows sit in a ScrollView so that a long list can scroll.
        addView(ScrollView(context).apply { addView(list) })
    }

    override fun render(state: PtTrainers.State?) {
        club.render(state?.clubName)
        // Cleared before refilling, so each render shows exactly the state's trainers, and none
        // for a null state.
        list.removeAllViews()
        state?.trainers?.forEach { trainer ->
            list.addView(TextView(context).apply {
                // The name and the position on two lines of a single tappable row.
                text = "${trainer.displayName}\n${trainer.position}"
                setPadding(48, 24, 48, 24)
                // Sends only the id; the model turns it into the trainer-details request.
                setOnClickListener { events.accept(PtTrainers.Event.ChooseTrainer(trainer.id)) }
            })
        }
    }
}
