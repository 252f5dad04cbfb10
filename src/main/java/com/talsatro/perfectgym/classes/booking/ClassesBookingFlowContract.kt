/*
 * Defines the states of one class's booking dialog and the events that move it. ClassesScreen
 * renders the State in its booking dialog and turns the dialog's answer into a BookingAnswer.
 */
package com.talsatro.perfectgym.classes.booking

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.FullClassesDetails

/**
 * The booking dialog flow of one class, run by classesBookingFlowModel.
 */
interface ClassesBookingFlow {

    sealed class State {
        object Idle : State()
        data class BookConfirmation(val details: FullClassesDetails) : State()
        data class UnbookConfirmation(val details: FullClassesDetails) : State()
        /**
         * Shown to guests instead of a confirmation.
         */
        object NotAllowedConfirmation : State()
        /**
         * Holds no class; only the confirmation and Summary states carry details.
         */
        object InProgress : State()
        /**
         * booking is the stored booking the result points to, if any.
         */
        data class Summary(
            val result: FetchDataResult<ClassBookingInfo>,
            val details: FullClassesDetails,
            val booking: DbClassBooking?
        ) : State()
    }

    sealed class Event {
        /**
         * Both start events take FullClassesDetails, the same type the confirmation and Summary
         * states hold.
         */
        data class StartBooking(val details: FullClassesDetails) : Event()
        data class StartUnbooking(val details: FullClassesDetails) : Event()
        /**
         * The user's answer to whatever the dialog shows.
         */
        data class Answer(val confirm: Boolean) : Event()
    }
}
