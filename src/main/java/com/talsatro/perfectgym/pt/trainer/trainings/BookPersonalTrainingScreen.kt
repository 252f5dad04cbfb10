/*
 * Shows the personal training slots for one start time and sends the user's actions back as
 * Events. render takes a State and fills in a date header, a row for each slot and six dialogs.
 * Pull-to-refresh, slot taps and the answers from every dialog are merged into the single events
 * relay. Helpers at the top of the file build dialog contents: a fixed buy-product dialog, an
 * overlap description with the training name in bold, and a short day-and-hour label. The slot
 * rows are rebuilt only when the slot list changes, and all dialogs are dismissed when the view
 * leaves its window.
 */
package com.talsatro.perfectgym.pt.trainer.trainings

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.classes.ClassBookingDialog
import com.talsatro.perfectgym.classes.booking.ClassesBookingFlow
import com.talsatro.perfectgym.data.PersonalTrainingSlot
import com.talsatro.perfectgym.pt.PtBookingFlow
import com.talsatro.perfectgym.pt.PtCancellingFlow
import com.talsatro.perfectgym.pt.trainer.trainings.BookPersonalTrainings.Event
import com.talsatro.perfectgym.util.displayTime
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledRefreshes
import com.talsatro.perfectgym.util.toLocalDateTime
import com.talsatro.perfectgym.views.dialog.CancelDialogEvent
import com.talsatro.perfectgym.views.dialog.ConfirmDialogEvent
import com.talsatro.perfectgym.views.dialog.DialogState
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import com.talsatro.perfectgym.views.dialog.pt.PtCancellingDialog
import com.talsatro.perfectgym.views.dialog.pt.PtOverlappingDialog
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.TextStyle

/**
 * Translated once, when this file's top-level properties are first initialized, so the same texts
 * are reused on every render.
 */
internal val buyProductState = DialogState(
        iconResId = R.drawable.ic_no_product,
        title = DI.translate(R.string.android_dialog_pt_buy_product_title),
        desc = DI.translate(R.string.android_dialog_pt_buy_product_description),
        cancelButtonText = DI.translate(R.string.android_dialog_pt_buy_product_cancel_button),
        confirmButtonText = DI.translate(R.string.android_dialog_pt_buy_product_confirm_button)
)

/**
 * Returns null when the state itself or its classesOverlappingData is null, and the overlap dialog
 * is then given null. The dialog's title is the user name and its description is built around the
 * training name.
 */
internal fun BookPersonalTrainings.State?.toClassesOverlappingDialogState() =
        this?.classesOverlappingData?.let {
            DialogState(
                    iconResId = R.drawable.upcoming_classes,
                    title = it.userName,
                    desc = getOverlappingClassesDialogDescription(it.trainingName),
                    confirmButtonText = DI.translate(R.string.android_dialog_pt_overlapping_pt_button_confirm),
                    cancelButtonText = DI.translate(R.string.android_dialog_pt_overlapping_pt_button_cancel)
            )
        }

/**
 * The result reads description_1, a space, the training name, then description_3. No separator is
 * added before the last part.
 */
fun getOverlappingClassesDialogDescription(trainingName: String): Spannable {
    val builder = SpannableStringBuilder(DI.translate(R.string.android_dialog_pt_overlapping_class_description_1))
            .append(" ")
    // Training name is shown in bold
    val span = StyleSpan(Typeface.BOLD)
    // The length is taken before the name is appended, so the span covers the name's characters
    // and nothing else.
    val start = builder.length
    builder.append(trainingName)
    // With SPAN_EXCLUSIVE_EXCLUSIVE, text appended right after the name does not become bold.
    builder.setSpan(span, start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return builder.append(DI.translate(R.string.android_dialog_pt_overlapping_pt_description_3))
}

/**
 * For a Monday the 5th, this gives the locale's short day name, a space, "5, " and then
 * displayTime. The locale comes from DI.provideLocale.
 */
internal val LocalDateTime.dayAndHour: String
    get() {
        val date = toLocalDate()
        return "${date.dayOfWeek.getDisplayName(TextStyle.SHORT, DI.provideLocale())} ${date.dayOfMonth}, $displayTime"
    }

/**
 * The personal training slots of one start time; a tap on a slot books it, through the dialogs
 * of the booking, buying, overlap and cancelling flows. Pulling down refreshes the slots.
 */
class BookPersonalTrainingScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<BookPersonalTrainings.State, Event> {

    /**
     * A PublishRelay replays nothing, so events emitted before anyone subscribes are lost.
     */
    override val events: Relay<Event> = PublishRelay.create()

    val toolbar: Toolbar
    private val date: TextView
    private val refresh: SwipeRefreshLayout
    private val slots: LinearLayout
    /**
     * Holds the last list drawn so a repeated render can skip the rebuild. It starts as null, so
     * the first render always builds the rows, even for an empty list.
     */
    private var shownSlots: List<PersonalTrainingSlot>? = null
    private val bookingDialog = ConfirmationDialog(context)
    private val buyProductDialog = ConfirmationDialog(context)
    private val classesOverlappingDialog = ConfirmationDialog(context)
    private val ptOverlappingDialog = PtOverlappingDialog(context)
    private val ptCancellingDialog = PtCancellingDialog(context)
    private val classBookingDialog = ClassBookingDialog(context)

    init {
        orientation = VERTICAL
        // The layout must be inflated before the findViewById calls below, which fill the non-null
        // vals.
        inflate(R.layout.book_personal_training_screen, true)
        toolbar = findViewById(R.id.ptTrainingsToolbar)
        date = findViewById(R.id.ptTrainingsDate)
        refresh = findViewById(R.id.ptTrainingsRefresh)
        slots = findViewById(R.id.ptTrainingsSlots)
        toolbar.setTitle(R.string.android_pt_trainings_title)

        // The booking, cancelling and class-booking dialogs answer true only for
        // ConfirmDialogEvent, and any other event becomes false. The buy-product dialog buys only
        // on confirm and dismisses otherwise.
        Observable.mergeArray<Event>(
                refresh.throttledRefreshes().map { Event.Refresh },
                bookingDialog.events.map { Event.PtBookingFlowEvent(PtBookingFlow.Event.UserConfirmation(it == ConfirmDialogEvent)) },
                buyProductDialog.events.map { if (it == ConfirmDialogEvent) Event.BuySession else Event.DismissBuySessionDialog },
                // As on the class details, confirming an overlap dialog keeps the booking and its
                // cancel button cancels it.
                classesOverlappingDialog.events.map { if (it == CancelDialogEvent) Event.CancelClasses else Event.DismissOverlappingClassesDialog },
                ptOverlappingDialog.events.map { if (it == CancelDialogEvent) Event.CancelPt else Event.DismissOverlappingPtDialog },
                ptCancellingDialog.events.map { Event.PtCancellingFlowEvent(PtCancellingFlow.Event.UserConfirmation(it == ConfirmDialogEvent)) },
                classBookingDialog.events.map { Event.ClassesBookingFlowEvent(ClassesBookingFlow.Event.Answer(it == ConfirmDialogEvent)) }
        ).subscribeForever(events)
    }

    /**
     * A null state gives no spinner, no date text, no slot rows and a null state for every dialog.
     */
    override fun render(state: BookPersonalTrainings.State?) {
        refresh.isRefreshing = state?.isBusy == true
        // The day-and-hour label is passed as a format argument to the "starting" text.
        date.text = state?.dateTime?.let { DI.translate(R.string.android_pt_trainings_starting, null, it.dayAndHour) }
        renderSlots(state?.trainings.orEmpty())
        val bookingState = state?.ptBookingFlowState
        bookingDialog.render(bookingState?.toDialogState())
        // The buy dialog is shown only in the NoProduct step. toDialogState returns null for that
        // step, so the booking dialog and this dialog never both get a state.
        buyProductDialog.render(buyProductState.takeIf { bookingState is PtBookingFlow.State.NoProduct })
        // No safe call is needed here because the extension itself accepts a null receiver.
        classesOverlappingDialog.render(state.toClassesOverlappingDialogState())
        ptOverlappingDialog.render(state?.overlappingBoxState)
        ptCancellingDialog.render(state?.cancellingFlowState)
        classBookingDialog.render(state?.classesBookingFlowState)
    }

    /**
     * The dialogs are dismissed before super runs, so none stays open after the view has left its
     * window.
     */
    override fun onDetachedFromWindow() {
        bookingDialog.dismiss()
        buyProductDialog.dismiss()
        classesOverlappingDialog.dismiss()
        ptOverlappingDialog.dismiss()
        ptCancellingDialog.dismiss()
        classBookingDialog.dismiss()
        super.onDetachedFromWindow()
    }

    /**
     * The new list is compared with ==, so a list equal element by element to the shown one leaves
     * the rows untouched.
     */
    private fun renderSlots(items: List<PersonalTrainingSlot>) {
        if (items == shownSlots) return
        shownSlots = items
        slots.removeAllViews()
        items.forEach { slot ->
            slots.addView(TextView(context).apply {
                // setPadding takes raw pixels, not dp.
                setPadding(48, 32, 48, 32)
                text = slot.description
                // Each listener captures its own row's slot, so a tap reports the slot that was
                // drawn in that row.
                setOnClickListener { events.accept(Event.SlotClicked(slot)) }
            })
        }
    }
}

/**
 * Four arguments fill the slot text in this order: type title, minutes, trainer, club. The same
 * text is used in the rows and in the booking dialogs.
 */
private val PersonalTrainingSlot.description: String
    get() = DI.translate(
            R.string.android_pt_trainings_slot, null,
            personalTrainingTypeTitle, durationInMinutes, trainerDisplayName, clubTitle
    )

/**
 * The booking question and, once booked or failed, its outcome; the other steps have no dialog
 * here.
 */
private fun PtBookingFlow.State.toDialogState(): DialogState? = when (this) {
    is PtBookingFlow.State.Confirmation -> DialogState(
            iconResId = null,
            title = DI.translate(R.string.android_pt_trainings_book_title),
            desc = "${slot.startDateTime.toLocalDateTime().dayAndHour}\n${slot.description}",
            cancelButtonText = DI.translate(R.string.android_pt_trainings_book_cancel),
            confirmButtonText = DI.translate(R.string.android_pt_trainings_book_confirm)
    )
    is PtBookingFlow.State.Summary -> DialogState(
            iconResId = null,
            title = DI.translate(
                    if (result is FetchDataResult.Success) R.string.android_pt_trainings_booked
                    else R.string.android_pt_trainings_booking_failed
            ),
            desc = slot.description,
            cancelButtonText = null,
            confirmButtonText = DI.translate(R.string.android_pt_trainings_ok)
    )
    else -> null
}
