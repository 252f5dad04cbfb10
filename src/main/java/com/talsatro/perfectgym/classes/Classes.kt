/*
 * Declares the classes schedule's contract: the State that ClassesScreen renders and the Events it
 * sends back to the model. The State holds every loaded class, and the screen itself picks which
 * day's classes to show. It also nests the booking flow, overlap dialog and personal-training
 * cancelling states, so one render drives every dialog.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.classes.booking.ClassesBookingFlow
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.DbClassesTag
import com.talsatro.perfectgym.pt.PtCancellingFlow
import com.talsatro.perfectgym.views.dialog.pt.PtOverlappingBox
import org.threeten.bp.LocalDate

interface Classes {

    /**
     * date is today; overlappingPtDialogState is null while the overlap dialog is hidden.
     */
    data class State(
        val isBusy: Boolean,
        val filterTag: DbClassesTag?,
        val classes: List<ClassesDetails>,
        val date: LocalDate,
        val hasFilters: Boolean,
        val bookingFlowState: ClassesBookingFlow.State,
        val isReminderDialogVisible: Boolean,
        val overlappingPtDialogState: PtOverlappingBox.State?,
        val ptCancellingState: PtCancellingFlow.State,
        val daysWithClasses: Set<LocalDate>,
        val daysWithBookedClasses: Set<LocalDate>
    )

    sealed class Event {
        data class ChangeQuery(val query: String) : Event()
        data class StartBooking(val classesId: Long) : Event()
        data class StartUnbooking(val classesId: Long) : Event()
        /**
         * confirm is true only when the booking dialog answered with its confirm event;
         * ClassesScreen maps any other answer to false.
         */
        data class BookingAnswer(val confirm: Boolean) : Event()
        /**
         * The list has been reloaded; a booking summary waits for it.
         */
        object ReloadClassesFinished : Event()
        data class ChooseDetails(val details: ClassesDetails) : Event()
        object RefreshClasses : Event()
        data class SelectDay(val date: LocalDate) : Event()
        data class LoadClassesForDate(val date: LocalDate) : Event()
        object OpenClassReminderSettings : Event()
        object HideClassReminderDialog : Event()
        object PtStartCancelling : Event()
        object HideOverlappingPtDialog : Event()
        /**
         * Carries an event of the personal-training cancelling flow; ClassesScreen wraps the
         * cancelling dialog's answer here as a UserConfirmation.
         */
        data class PtCancelling(val event: PtCancellingFlow.Event) : Event()
        object ChooseClassesFilter : Event()
    }
}
