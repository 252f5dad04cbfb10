/*
 * Each render rebuilds the list of trainings and passes the cancelling flow's state to
 * PtCancellingDialog. A cancel tap emits Cancel with the booking id. The dialog's answers come
 * back through its own events, are turned into UserConfirmation, and are pushed into the same
 * relay.
 */
package com.talsatro.perfectgym.pt.booked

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
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.data.dayOfWeek
import com.talsatro.perfectgym.data.displayStartTime
import com.talsatro.perfectgym.data.localizedDate
import com.talsatro.perfectgym.pt.PtCancellingFlow
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.views.dialog.ConfirmDialogEvent
import com.talsatro.perfectgym.views.dialog.pt.PtCancellingDialog

/**
 * The member's booked personal trainings, each with a button that cancels it (after the cancelling
 * dialog's question), the way to the trainers, and the bottom bar.
 */
class BookedPersonalTrainingsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<BookedPersonalTrainings.State, BookedPersonalTrainings.Event> {

    override val events: Relay<BookedPersonalTrainings.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_pt_booked_title) }
    val bottomNavigation = BottomNavigationBar(context)
    private val list = LinearLayout(context).apply { orientation = VERTICAL }
    private val cancellingDialog = PtCancellingDialog(context)

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(Button(context).apply {
            setText(R.string.android_pt_booked_trainers)
            setOnClickListener { events.accept(BookedPersonalTrainings.Event.ChooseTrainers) }
        })
        // A height of 0 with a weight of 1 lets the scroll view take the space left between the
        // trainers button and the bottom bar.
        addView(ScrollView(context).apply { addView(list) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomNavigation)
        // Only ConfirmDialogEvent counts as a yes. Every other dialog event becomes a no, which
        // the flow answers with Idle.
        cancellingDialog.events
            .map { BookedPersonalTrainings.Event.PtCancelling(PtCancellingFlow.Event.UserConfirmation(it == ConfirmDialogEvent)) }
            .subscribeForever(events)
    }

    override fun render(state: BookedPersonalTrainings.State?) {
        // The whole list is cleared and rebuilt for each state, so a null state leaves it empty.
        list.removeAllViews()
        state?.trainings?.forEach { training ->
            list.addView(TextView(context).apply {
                text = "${training.name}\n${training.dayOfWeek()}, ${training.localizedDate()}, ${training.displayStartTime()}\n${training.clubName}, ${training.trainerName}"
                setPadding(48, 24, 48, 8)
            })
            list.addView(Button(context).apply {
                setText(R.string.android_pt_booked_cancel)
                // Each button captures its own training's bookingId, which the flow then looks up
                // again in the latest booked trainings.
                setOnClickListener { events.accept(BookedPersonalTrainings.Event.Cancel(training.bookingId)) }
            })
        }
        cancellingDialog.render(state?.cancellingFlowState)
    }

    override fun onDetachedFromWindow() {
        // The dialog is dismissed here so it does not outlive the screen's window.
        cancellingDialog.dismiss()
        super.onDetachedFromWindow()
    }
}
