/*
 * Builds the overlap warning from a PtOverlappingBox state, shows it with ConfirmationDialog, and
 * exposes that dialog's relay unchanged as events.
 */
package com.talsatro.perfectgym.views.dialog.pt

import android.content.Context
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.views.dialog.DialogEvent
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import com.talsatro.perfectgym.views.dialog.confirmation.confirmationDialog
import io.reactivex.Observable

/**
 * Tells that a class overlaps a booked personal training: confirm keeps the training, cancel
 * starts cancelling it. A null state hides it.
 */
class PtOverlappingDialog(context: Context) {

    private val dialog = ConfirmationDialog(context)

    val events: Observable<DialogEvent> = dialog.events

    /**
     * Arguments go in confirmationDialog's positional order: title, cancel text, confirm text,
     * icon, body. The user's name is formatted into the title and the training's name into the
     * body, under the clock icon.
     */
    fun render(state: PtOverlappingBox.State?) = dialog.render(state?.let {
        confirmationDialog(
            DI.translate(R.string.android_classes_pt_overlapping_title, null, it.userName),
            DI.translate(R.string.android_classes_pt_overlapping_cancel),
            DI.translate(R.string.android_classes_pt_overlapping_keep),
            R.drawable.ic_clock,
            DI.translate(R.string.android_classes_pt_overlapping_description, null, it.trainingName)
        )
    })

    /**
     * Closes the dialog and forgets its state, so the next render shows it again even when the
     * state is unchanged.
     */
    fun dismiss() = dialog.dismiss()
}
