/*
 * Turns nullable DialogState values into AlertDialogs and reports button presses through a relay.
 * render compares each state with the one on screen and replaces the dialog only when it differs.
 * dismiss forgets both the dialog and the state, so the next render of any state builds a new
 * dialog.
 */
package com.talsatro.perfectgym.views.dialog.confirmation

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.views.dialog.CancelDialogEvent
import com.talsatro.perfectgym.views.dialog.ConfirmDialogEvent
import com.talsatro.perfectgym.views.dialog.DialogEvent
import com.talsatro.perfectgym.views.dialog.DialogState

/**
 * Parameters come in a different order than DialogState's fields, with image and text last, so
 * callers pass those by name or after both button texts.
 */
fun confirmationDialog(
    title: String,
    cancelButtonText: String? = null,
    confirmButtonText: String? = null,
    @DrawableRes image: Int? = null,
    text: CharSequence? = null
) = DialogState(image, title, text, cancelButtonText, confirmButtonText)

/**
 * A dialog with an icon, a title, a text and up to two buttons, shown while its state is not
 * null. A button closes it and sends its event; it cannot be closed otherwise.
 */
class ConfirmationDialog(private val context: Context) {

    // The AlertDialog's click listeners push button events here, on the thread that handles the
    // dialog's clicks.
    val events: Relay<DialogEvent> = PublishRelay.create()

    private var dialog: AlertDialog? = null
    private var state: DialogState? = null

    /**
     * The state it already shows changes nothing, so renders of the same screen state do not
     * stack dialogs.
     */
    fun render(state: DialogState?) {
        // Equality is the data class's, so a new instance with the same fields counts as already
        // shown.
        if (state == this.state) return
        // The old dialog closes before a new one opens, so at most one is on screen. A null state
        // stops right after, with none shown.
        dismiss()
        // The elvis return makes state non-null below, so the builder reads it without checks.
        this.state = state ?: return
        dialog = AlertDialog.Builder(context).apply {
            state.iconResId?.let(::setIcon)
            setTitle(state.title)
            setMessage(state.desc)
            // After a button click, AlertDialog closes itself but dialog and state keep their
            // values. Rendering that same state again therefore does not reopen it until dismiss
            // or another state comes.
            state.confirmButtonText?.let { setPositiveButton(it) { _, _ -> events.accept(ConfirmDialogEvent) } }
            state.cancelButtonText?.let { setNegativeButton(it) { _, _ -> events.accept(CancelDialogEvent) } }
            setCancelable(false)
        }.show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
        state = null
    }
}
