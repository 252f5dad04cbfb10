/*
 * Adapts the booking flow's states to the generic ConfirmationDialog. Render converts a flow state
 * with toDialogState and hands it over, and the dialog's button events pass straight out through
 * events. Texts are looked up by string resource id, with class name, date, time and club filled
 * in for questions, and the class name for the summary.
 */
package com.talsatro.perfectgym.classes

import android.content.Context
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.classes.booking.ClassesBookingFlow
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.views.dialog.DialogEvent
import com.talsatro.perfectgym.views.dialog.DialogState
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import com.talsatro.perfectgym.views.dialog.confirmation.confirmationDialog
import io.reactivex.Observable

/**
 * The dialogs of booking a class: the question, guests' notice, the wait and the outcome. Idle
 * shows none.
 */
class ClassBookingDialog(context: Context) {

    private val dialog = ConfirmationDialog(context)

    val events: Observable<DialogEvent> = dialog.events

    /**
     * A null flow state also renders as a null dialog state, just like Idle.
     */
    fun render(state: ClassesBookingFlow.State?) = dialog.render(state?.toDialogState())

    fun dismiss() = dialog.dismiss()
}

/**
 * Used as an expression without else, so every flow state must have a branch here for this to
 * compile.
 */
private fun ClassesBookingFlow.State.toDialogState(): DialogState? = when (this) {
    ClassesBookingFlow.State.Idle -> null
    is ClassesBookingFlow.State.BookConfirmation -> question(R.string.android_classes_booking_confirm_title, details)
    is ClassesBookingFlow.State.UnbookConfirmation -> question(R.string.android_classes_unbooking_confirm_title, details)
    ClassesBookingFlow.State.NotAllowedConfirmation -> confirmationDialog(
        DI.translate(R.string.android_classes_booking_not_allowed_title),
        confirmButtonText = DI.translate(R.string.android_classes_ok),
        text = DI.translate(R.string.android_classes_booking_not_allowed_description)
    )
    ClassesBookingFlow.State.InProgress -> confirmationDialog(DI.translate(R.string.android_classes_booking_in_progress))
    is ClassesBookingFlow.State.Summary -> confirmationDialog(summary(), confirmButtonText = DI.translate(R.string.android_classes_ok))
}

/**
 * No comes before Yes. The text has three lines: class name, then date with weekday and time, then
 * club name.
 */
private fun question(title: Int, details: FullClassesDetails) = confirmationDialog(
    DI.translate(title),
    DI.translate(R.string.glossary_no),
    DI.translate(R.string.glossary_yes),
    text = "${details.name}\n${details.displayDateWithLocalizedDayOfWeek}, ${details.displayTime}\n${details.clubName}"
)

/**
 * A booking the class had when the flow started was cancelled; otherwise the user got a spot or,
 * in a full class, a place on the reserve list.
 */
private fun ClassesBookingFlow.State.Summary.summary(): String = when {
    // Order matters. A failed result comes first. Next, the class's state from before the request
    // decides whether this was a cancellation. Only then does the fresh result's signedUp separate
    // a spot from the reserve list. The first branch also narrows result to Success for the later
    // ones. For example, details.signedUp false with result signedUp true gives the signed-up
    // text.
    result !is FetchDataResult.Success -> DI.translate(R.string.android_classes_booking_failed)
    details.signedUp || details.signedUpOnReserveList -> DI.translate(R.string.android_classes_booking_cancelled, null, details.name)
    result.data.signedUp -> DI.translate(R.string.android_classes_booking_signed_up, null, details.name)
    else -> DI.translate(R.string.android_classes_booking_on_reserve_list, null, details.name)
}
