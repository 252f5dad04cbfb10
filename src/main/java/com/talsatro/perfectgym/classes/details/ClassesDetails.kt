/*
 * Declares the contract of the class details screen: the State it renders and the Events it sends.
 * The State includes the nested booking flow, overlap box and personal-training cancelling states.
 * Some Events wrap the booking flow's or the cancelling flow's own events.
 */
package com.talsatro.perfectgym.classes.details

import com.talsatro.perfectgym.classes.booking.ClassesBookingFlow
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.data.TrainerItem
import com.talsatro.perfectgym.pt.PtCancellingFlow
import com.talsatro.perfectgym.views.dialog.pt.PtOverlappingBox

interface ClassesDetails {

    /**
     * The model builds this positionally, so the order counts. showParticipants is the "who is in"
     * feature; ptOverlappingInfo is null while the overlap dialog is hidden.
     */
    data class State(
        val isAppBusy: Boolean,
        val classesDetails: FullClassesDetails?,
        val participants: List<DbClassesParticipant>,
        val showParticipants: Boolean,
        val classesRatingEnabled: Boolean,
        val notifyProfileHidden: Boolean,
        val showClassRemindersDialog: Boolean,
        val trainer: TrainerItem?,
        val ptOverlappingInfo: PtOverlappingBox.State?,
        val classesBookingFlowState: ClassesBookingFlow.State,
        val ptCancellingFlowState: PtCancellingFlow.State
    )

    sealed class Event {
        object OpenPrivacySettings : Event()
        object ShowTrainerDetails : Event()
        object BookClassesClicked : Event()
        /**
         * Wraps one ClassesBookingFlow event, such as the dialog's Answer.
         */
        data class ClassesBooking(val event: ClassesBookingFlow.Event) : Event()
        object JoinStream : Event()
        object ChangeIsFavourite : Event()
        object OpenClassReminderSettings : Event()
        object HideClassReminderDialog : Event()
        /**
         * This and CancelOverlappingPt are the overlap dialog's two answers, keeping or cancelling
         * the personal training. They match HideOverlappingPtDialog and PtStartCancelling on the
         * classes list.
         */
        object HideOverlappingPtDialog : Event()
        object CancelOverlappingPt : Event()
        data class PtCancelling(val event: PtCancellingFlow.Event) : Event()
        object ChooseParticipants : Event()
        object RefreshDetails : Event()
    }
}
