/*
 * Maps each step of cancelling a booked personal training onto a ConfirmationDialog state and
 * passes the dialog's button events through unchanged. Re-rendering the same step leaves the open
 * dialog alone, since ConfirmationDialog skips equal states, while a new step swaps it. Idle and a
 * null state both become null, which closes any dialog.
 */
package com.talsatro.perfectgym.views.dialog.pt

import android.content.Context
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.pt.PtCancellingFlow
import com.talsatro.perfectgym.views.dialog.DialogEvent
import com.talsatro.perfectgym.views.dialog.DialogState
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import com.talsatro.perfectgym.views.dialog.confirmation.confirmationDialog
import io.reactivex.Observable

/**
 * The dialogs of cancelling a booked personal training: the question, the wait and the outcome.
 * Idle shows none.
 */
class PtCancellingDialog(context: Context) {

    private val dialog = ConfirmationDialog(context)

    /**
     * The inner dialog's relay, so ConfirmDialogEvent means Yes on the question and OK on the
     * outcome, and CancelDialogEvent means No.
     */
    val events: Observable<DialogEvent> = dialog.events

    fun render(state: PtCancellingFlow.State?) = dialog.render(state?.toDialogState())

    fun dismiss() = dialog.dismiss()
}

/**
 * The question has No as its cancel button and Yes as its confirm, with the training's name on one
 * line and club and trainer on the next. The outcome treats any result other than
 * FetchDataResult.Success as a failure and offers a single OK button.
 */
private fun PtCancellingFlow.State.toDialogState(): DialogState? = when (this) {
    PtCancellingFlow.State.Idle -> null
    is PtCancellingFlow.State.Confirmation -> confirmationDialog(
        DI.translate(R.string.android_classes_pt_cancelling_title),
        DI.translate(R.string.glossary_no),
        DI.translate(R.string.glossary_yes),
        text = "${training.name}\n${training.clubName}, ${training.trainerName}"
    )
    // Only a title, with no buttons and no text. Since the dialog cannot be cancelled, it stays
    // until the flow moves to another step.
    PtCancellingFlow.State.InProgress -> confirmationDialog(DI.translate(R.string.android_classes_booking_in_progress))
    is PtCancellingFlow.State.Summary -> confirmationDialog(
        if (result is FetchDataResult.Success) DI.translate(R.string.android_classes_pt_cancelled, null, training.name)
        else DI.translate(R.string.android_classes_pt_cancelling_failed),
        confirmButtonText = DI.translate(R.string.android_classes_ok)
    )
}
