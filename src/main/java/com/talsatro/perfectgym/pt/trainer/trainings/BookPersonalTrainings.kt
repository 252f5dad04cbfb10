/*
 * Defines the contract between the trainer-trainings screen and whatever drives it. State is a
 * full snapshot that the screen draws on each render. Event lists the user actions the screen
 * emits, with nested flow events wrapped so dialog answers go back to their booking, cancelling or
 * class-booking flows.
 */
package com.talsatro.perfectgym.pt.trainer.trainings

import com.talsatro.perfectgym.classes.booking.ClassesBookingFlow
import com.talsatro.perfectgym.data.PersonalTrainingSlot
import com.talsatro.perfectgym.pt.PtBookingFlow
import com.talsatro.perfectgym.pt.PtCancellingFlow
import com.talsatro.perfectgym.views.dialog.pt.PtOverlappingBox

import org.threeten.bp.LocalDateTime

interface BookPersonalTrainings {

    /**
     * Every flow state defaults to Idle, so a State can be built without any flow under way. The
     * screen's render reads overlappingBoxState and cancellingFlowState for those two dialogs.
     */
    data class State(
            val dateTime: LocalDateTime,
            val trainings: List<PersonalTrainingSlot>,
            val classesBookingFlowState: ClassesBookingFlow.State = ClassesBookingFlow.State.Idle,
            val classesOverlappingData: ClassesOverlappingData?,
            val ptBookingFlowState: PtBookingFlow.State = PtBookingFlow.State.Idle,
            val ptCancellingFlowState: PtCancellingFlow.State = PtCancellingFlow.State.Idle,
            val ptOverlappingInfo: PtOverlappingBox.State?,
            val isBusy: Boolean,
            val overlappingBoxState: PtOverlappingBox.State?,
            val cancellingFlowState: PtCancellingFlow.State = PtCancellingFlow.State.Idle
    )

    /**
     * Actions without data are singleton objects, while actions that carry a slot or a flow event
     * are data classes.
     */
    sealed class Event {
        object Refresh : Event()
        object BuySession : Event()
        object CancelClasses : Event()
        object CancelPt : Event()
        object DismissOverlappingClassesDialog : Event()
        object DismissOverlappingPtDialog : Event()
        object DismissBuySessionDialog : Event()
        /**
         * Emitted with the slot of the row that was tapped.
         */
        data class SlotClicked(val personalTrainingSlot: PersonalTrainingSlot) : Event()
        data class ClassesBookingFlowEvent(val event: ClassesBookingFlow.Event) : Event()
        data class PtBookingFlowEvent(val event: PtBookingFlow.Event) : Event()
        data class PtCancellingFlowEvent(val event: PtCancellingFlow.Event) : Event()
    }
}
