/*
 * Android view that shows one class's details and turns user input into ClassesDetails events. In
 * init, clicks, swipe refreshes and the answers from four dialogs are each mapped to an event and
 * merged into the single events relay. render then pushes a state into the snack bar, image,
 * texts, info box, trainer box, participant icons and dialogs. render also stores the class
 * details, which the unbooking stream reads later, so a Cancel from the box needs an earlier
 * render that had non-null details. Expanding and collapsing the about text is handled inside the
 * view and emits no events.
 */
package com.talsatro.perfectgym.classes.details

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.classes.ClassBookingDialog
import com.talsatro.perfectgym.classes.ClassesDetailsBoxView
import com.talsatro.perfectgym.classes.asBoxState
import com.talsatro.perfectgym.classes.booking.ClassesBookingFlow
import com.talsatro.perfectgym.classes.details.participants.ParticipantsIcons
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.databinding.ClassesDetailsScreenBinding
import com.talsatro.perfectgym.pt.PtCancellingFlow
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.getScreenWidthPx
import com.talsatro.perfectgym.util.isVisible
import com.talsatro.perfectgym.util.loadImageWithSpinner
import com.talsatro.perfectgym.util.setString
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.throttledRefreshes
import com.talsatro.perfectgym.views.SnackBarView
import com.talsatro.perfectgym.views.dialog.CancelDialogEvent
import com.talsatro.perfectgym.views.dialog.ConfirmDialogEvent
import com.talsatro.perfectgym.views.dialog.confirmation.ConfirmationDialog
import com.talsatro.perfectgym.views.dialog.confirmation.confirmationDialog
import com.talsatro.perfectgym.views.dialog.pt.PtCancellingDialog
import com.talsatro.perfectgym.views.dialog.pt.PtOverlappingDialog
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class ClassesDetailsScreen @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null
) : ConstraintLayout(context, attr), PGView<ClassesDetails.State, ClassesDetails.Event> {

    /**
     * A PublishRelay delivers each event only to the subscribers present at that moment and never
     * replays earlier events.
     */
    override val events: Relay<ClassesDetails.Event> = PublishRelay.create()
    /**
     * Holds the details from the last render. The unbooking mapping reads it, and so does
     * renderParticipants, which render calls after setting it.
     */
    private var details: FullClassesDetails? = null
    private val bookingDialog = ClassBookingDialog(context)
    private val classReminderDialog = ConfirmationDialog(context)
    private val ptOverlappingDialog = PtOverlappingDialog(context)
    private val ptCancellingDialog = PtCancellingDialog(context)
    /**
     * Inflates the layout into this view itself and binds to this. It runs before init because
     * Kotlin runs property initializers and init blocks in the order they are written.
     */
    private val binding: ClassesDetailsScreenBinding = run {
        this.inflate(R.layout.classes_details_screen, true)
        ClassesDetailsScreenBinding.bind(this)
    }

    init {
        val privacySettingsClicks = binding.classesDetailsSnackBar.events
            .ofType(SnackBarView.Event.ButtonClick::class.java)
            .map { ClassesDetails.Event.OpenPrivacySettings }

        val trainerDetailsClicks = binding.classesDetailsTrainerBox.events
            .ofType(ClassesDetailsTrainerBoxView.Event.ShowTrainerDetails::class.java)
            .map { ClassesDetails.Event.ShowTrainerDetails }

        // These answers are not sent on their own. They are merged with unbooking starts below, so
        // both end up wrapped in ClassesDetails.Event.ClassesBooking.
        val bookingDialogEvents = bookingDialog.events.map {
            when (it) {
                ConfirmDialogEvent -> ClassesBookingFlow.Event.Answer(true)
                CancelDialogEvent -> ClassesBookingFlow.Event.Answer(false)
            }
        }

        val bookClassesClicks = binding.classesDetailsBox.events
            .ofType(ClassesDetailsBoxView.Event.Confirm::class.java)
            .map { ClassesDetails.Event.BookClassesClicked }

        // A Cancel from the info box starts unbooking with the current details. details!! throws
        // if no render has set class details yet.
        val classesBookingEvents = binding.classesDetailsBox.events
            .ofType(ClassesDetailsBoxView.Event.Cancel::class.java)
            .let { cancellings ->
                Observable.merge<ClassesBookingFlow.Event>(
                    cancellings.map { ClassesBookingFlow.Event.StartUnbooking(details!!) },
                    bookingDialogEvents
                )
                    .map { ClassesDetails.Event.ClassesBooking(it) }
            }

        val joinStreamClicks = binding.classesDetailsBox.events
            .ofType(ClassesDetailsBoxView.Event.JoinStream::class.java)
            .map { ClassesDetails.Event.JoinStream }

        val favouriteChanges = binding.classesDetailsBox.events
            .ofType(ClassesDetailsBoxView.Event.ChangeIsFavourite::class.java)
            .map { ClassesDetails.Event.ChangeIsFavourite }

        // Confirming the reminder dialog opens the reminder settings, and cancelling only asks for
        // the dialog to be hidden.
        val classReminderEvents = classReminderDialog.events.map {
            when (it) {
                ConfirmDialogEvent -> ClassesDetails.Event.OpenClassReminderSettings
                CancelDialogEvent -> ClassesDetails.Event.HideClassReminderDialog
            }
        }

        // Confirming this dialog only asks for it to be hidden. The cancel answer is the one that
        // requests cancelling the overlapping PT.
        val ptOverlappingEvents = ptOverlappingDialog.events.map {
            when (it) {
                ConfirmDialogEvent -> ClassesDetails.Event.HideOverlappingPtDialog
                CancelDialogEvent -> ClassesDetails.Event.CancelOverlappingPt
            }
        }

        val ptCancellingEvents = ptCancellingDialog.events.map {
            when (it) {
                ConfirmDialogEvent -> ClassesDetails.Event.PtCancelling(PtCancellingFlow.Event.UserConfirmation(true))
                CancelDialogEvent -> ClassesDetails.Event.PtCancelling(PtCancellingFlow.Event.UserConfirmation(false))
            }
        }

        // Taps on the participant icons and taps on the info row both lead to choosing
        // participants. Each item is mapped whatever its value.
        val participantsClicks = Observable.merge(
            binding.participantsIcons.events,
            binding.classesDetailsParticipantsInfo.throttledClicks()
        )
            .map { ClassesDetails.Event.ChooseParticipants }

        val refreshes = binding.swipeToRefreshClassesDetails.throttledRefreshes()
            .map { ClassesDetails.Event.RefreshDetails }

        // All mapped streams feed the one relay. Events arrive in whatever order their sources
        // emit them, with no ordering between sources.
        Observable.mergeArray<ClassesDetails.Event>(
            classesBookingEvents,
            favouriteChanges,
            participantsClicks,
            trainerDetailsClicks,
            joinStreamClicks,
            privacySettingsClicks,
            refreshes,
            classReminderEvents,
            ptOverlappingEvents,
            ptCancellingEvents,
            bookClassesClicks
        ).subscribeForever(events)

        with(binding) {
            // Expanding removes the line limit and swaps the read-more link for the collapse link.
            classesDetailsReadMoreText.throttledClicks().subscribeForever {
                classesDetailsAboutText.maxLines = Int.MAX_VALUE
                classesDetailsReadMoreText.setVisible(false)
                classesDetailsCollapseText.setVisible(true)
            }
            // Collapsing restores the three-line limit that render's read-more check compares
            // against. requestLayout asks for a new layout pass so the shorter text's height takes
            // effect.
            classesDetailsCollapseText.throttledClicks().subscribeForever {
                classesDetailsAboutText.maxLines = 3
                classesDetailsCollapseText.setVisible(false)
                classesDetailsReadMoreText.setVisible(true)
                this@ClassesDetailsScreen.requestLayout()
            }
            // Back works only when the context is an Activity. Otherwise the as? cast yields null
            // and the tap does nothing.
            classesDetailsBackButton.throttledClicks().subscribeForever { (context as? Activity)?.onBackPressed() }
        }
    }

    val bottomNavigationBar: BottomNavigationBar
        get() = binding.bottomNavigation

    /**
     * Every dialog is closed before the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        bookingDialog.dismiss()
        classReminderDialog.dismiss()
        ptOverlappingDialog.dismiss()
        ptCancellingDialog.dismiss()
        super.onDetachedFromWindow()
    }

    /**
     * A null state renders as empty. Flags default to false and details become null, so the boxes
     * get null-derived states.
     */
    override fun render(state: ClassesDetails.State?) {
        binding.classesDetailsSnackBar.render(SnackBarView.State(state?.notifyProfileHidden ?: false, DI.translate(R.string.android_profile_is_hidden), R.color.snackbar_background))
        binding.swipeToRefreshClassesDetails.isRefreshing = state?.isAppBusy ?: false
        details = state?.classesDetails
        binding.classesDetailsImage.loadImageWithSpinner(details?.photoUrl, R.drawable.classes_details_image, centerCrop = true, width = context.getScreenWidthPx() )
        binding.classesDetailsAboutText.setString(details?.description ?: "")
        // The about section is hidden when the description is null or empty.
        binding.classesDetailsAboutInfo.setVisible(!details?.description.isNullOrEmpty())

        // The read-more link shows only when the text fills at least maxLines lines and its last
        // line is ellipsized. For example, with maxLines 3 and text needing five lines, lineCount
        // is 3 and the last line is cut, so the link shows. While expanded, maxLines is
        // Int.MAX_VALUE, so the link stays hidden.
        binding.classesDetailsReadMoreText.setVisible(
            binding.classesDetailsAboutText.lineCount >= binding.classesDetailsAboutText.maxLines && binding.classesDetailsAboutText.hasEllipsis()
        )
        binding.classesDetailsBox.render(
            details.asBoxState(withButton = true, isRatingVisible = state?.classesRatingEnabled ?: false, isIsFavouriteEnabled = true)
        )
        binding.classesDetailsTrainerBox.render(state?.trainer.toTrainerBoxState())
        bookingDialog.render(state?.classesBookingFlowState)
        renderParticipants(state)
        // Comparing with == true turns a null state or a null flag into false.
        renderClassReminderDialog(state?.showClassRemindersDialog == true)
        ptOverlappingDialog.render(state?.ptOverlappingInfo)
        ptCancellingDialog.render(state?.ptCancellingFlowState)
    }

    private fun renderClassReminderDialog(show: Boolean) {
        classReminderDialog.render(
            if (show) confirmationDialog(
                DI.translate(R.string.android_class_reminders_dialog_title),
                DI.translate(R.string.glossary_no),
                DI.translate(R.string.glossary_yes)
            )
            else null
        )
    }

    /**
     * Shows the listed participants plus a count of the others. For example, with attendeesCount
     * 12 and five listed participants, exceedingParticipants is 7. When participants are hidden
     * the list is empty, so all 12 count as exceeding. With attendeesCount 3 and five listed,
     * maxOf clamps the result to 0.
     */
    private fun renderParticipants(state: ClassesDetails.State?) {
        val classCapacity = details?.attendeesLimit
        val participants = if (state?.showParticipants == true) {
            state.participants
        } else emptyList()
        val exceedingParticipants = maxOf(0, (details?.attendeesCount ?: 0) - participants.size )
        binding.participantsIcons.render(ParticipantsIcons.State(participants, exceedingParticipants, classCapacity))
        // The info row follows the icons' visibility, read after the icons have rendered.
        binding.classesDetailsParticipantsInfo.setVisible(binding.participantsIcons.isVisible())
    }

    /**
     * Looks only at the last laid-out line. It returns false when the view has no layout yet, such
     * as before the first layout pass, or when the layout has no lines.
     */
    private fun TextView.hasEllipsis(): Boolean {
        val layout = layout ?: return false
        val lines = layout.lineCount
        if (lines > 0) {
            if (layout.getEllipsisCount(lines - 1) > 0) {
                return true
            }
        }
        return false
    }

}
