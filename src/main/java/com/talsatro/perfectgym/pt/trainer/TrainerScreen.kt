/*
 * Builds the trainer page in code: a toolbar above a pull-to-refresh scroll area that holds the
 * photo, the texts and a column of slot rows. Each State redraws everything through render. Pulls
 * go out through events as Refresh, and row taps go out as SelectSlot.
 */
package com.talsatro.perfectgym.pt.trainer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.dayOfWeek
import com.talsatro.perfectgym.data.displayStartTime
import com.talsatro.perfectgym.util.getDisplayLocalizedDate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledRefreshes
import com.talsatro.perfectgym.util.toLocalDateTime
import com.talsatro.perfectgym.util.toPx

/**
 * The trainer's photo, name, position and description, and the start times of the trainer's free
 * slots; a tap on one opens its slots. Pulling down refreshes.
 */
class TrainerScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<Trainer.State, Trainer.Event> {

    /**
     * A PublishRelay delivers only events sent after a subscriber attaches, and accept never ends
     * or fails the stream.
     */
    override val events: Relay<Trainer.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_trainer_details_title) }
    private val refresh = SwipeRefreshLayout(context)
    private val photo = ImageView(context)
    private val name = TextView(context)
    private val position = TextView(context)
    private val description = TextView(context)
    /**
     * Holds one text row per slot; render rebuilds it from scratch each time.
     */
    private val slots = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(toolbar)
        val content = LinearLayout(context).apply {
            orientation = VERTICAL
            // setPadding takes raw pixels, so these margins do not scale with screen density.
            setPadding(48, 24, 48, 24)
            addView(photo, LayoutParams(toPx(96, context), toPx(96, context)))
            addView(name)
            addView(position)
            addView(description)
            addView(TextView(context).apply {
                setText(R.string.android_pt_trainer_slots)
                setPadding(0, 32, 0, 8)
            })
            addView(slots)
        }
        // The SwipeRefreshLayout wraps the ScrollView, so pulling down starts a refresh only when
        // the content is scrolled to the top.
        refresh.addView(ScrollView(context).apply { addView(content) })
        // A height of 0 with weight 1 gives the refresh area all the height left below the
        // toolbar.
        addView(refresh, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        // Every pull gesture becomes a Refresh event on the same relay that slot taps use.
        refresh.throttledRefreshes().map { Trainer.Event.Refresh }.subscribeForever(events)
    }

    override fun render(state: Trainer.State?) {
        // A null state counts as not busy, so the spinner stops when there is nothing to show.
        refresh.isRefreshing = state?.isBusy == true
        photo.loadImage(state?.trainer?.photoUrl, R.drawable.ic_photo_placeholder)
        name.text = state?.trainer?.displayName
        position.render(state?.trainer?.position)
        description.render(state?.trainer?.description)
        // Old rows go first so that repeated renders never stack duplicates; a null state leaves
        // the column empty.
        slots.removeAllViews()
        state?.slots?.forEach { slot ->
            slots.addView(TextView(context).apply {
                // Weekday, medium date and start time, all derived from the same start text.
                text = "${slot.dayOfWeek()}, ${getDisplayLocalizedDate(slot.startDateTime.toLocalDateTime())}, ${slot.displayStartTime()}"
                setPadding(0, 24, 0, 24)
                // The tap sends the slot's raw start text, not the formatted label, so the model
                // gets back exactly what it emitted.
                setOnClickListener { events.accept(Trainer.Event.SelectSlot(slot.startDateTime)) }
            })
        }
    }
}
