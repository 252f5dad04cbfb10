/*
 * Shows one activity's type, start time and stats, with a Delete button backed by a confirmation
 * dialog. Button clicks, dialog confirms and dialog cancels are merged into events as
 * DeleteActivityStart, DeleteActivityConfirm and DeleteActivityCancel. render shows the dialog
 * only while the state asks for it, and passes null otherwise. The dialog is dismissed when the
 * view leaves its window.
 */
package com.talsatro.perfectgym.profile.activities.details

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toLocalDateTime
import com.talsatro.perfectgym.views.dialog.CancelDialogEvent
import com.talsatro.perfectgym.views.dialog.ConfirmDialogEvent
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import com.talsatro.perfectgym.views.dialog.confirmation.confirmationDialog
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

/**
 * One activity with its start and stats; Delete asks for confirmation first.
 */
class ActivityDetailsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<ActivityDetails.State, ActivityDetails.Event> {

    override val events: Relay<ActivityDetails.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_activity_details_title) }
    private val detailsView = TextView(context).apply { setPadding(48, 48, 48, 48) }
    private val deleteButton = Button(context).apply { setText(R.string.android_activity_details_delete) }
    private val deleteDialog = ConfirmationDialog(context)

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(detailsView)
        addView(deleteButton)
        // The three sources are subscribed once in init, so repeated renders of the dialog add no
        // subscriptions.
        Observable.merge(
            deleteButton.throttledClicks().map { ActivityDetails.Event.DeleteActivityStart },
            deleteDialog.events.ofType<ConfirmDialogEvent>().map { ActivityDetails.Event.DeleteActivityConfirm },
            deleteDialog.events.ofType<CancelDialogEvent>().map { ActivityDetails.Event.DeleteActivityCancel }
        ).subscribeForever(events)
    }

    override fun render(state: ActivityDetails.State?) {
        val activity = state?.activity
        // With no activity the text is set to null, which leaves it empty.
        detailsView.text = activity?.let {
            // The first line is the type, the second the start Instant's local date-time string,
            // then one "type: value" line per stat.
            listOf(it.type, it.start.toLocalDateTime().toString()).plus(it.stats.map { stat -> "${stat.type}: ${stat.value}" }).joinToString("\n")
        }
        // The button is enabled only when there is an activity and isBusy is false. A null state
        // gives null == false, which is false, so it stays disabled.
        deleteButton.isEnabled = activity != null && state?.isBusy == false
        // The confirmation content is built on every render while visible. Rendering null is what
        // hides the dialog.
        deleteDialog.render(if (state?.isDeleteConfirmationVisible == true) confirmationDialog(
            title = DI.translate(R.string.android_activity_details_delete_question),
            confirmButtonText = DI.translate(R.string.android_activity_details_delete),
            cancelButtonText = DI.translate(R.string.android_common_dialog_button_cancel)
        ) else null)
    }

    override fun onDetachedFromWindow() {
        // Dismissed before detaching, so the dialog does not stay open after the screen's window
        // is gone.
        deleteDialog.dismiss()
        super.onDetachedFromWindow()
    }
}
