/*
 * A Cancel tap and the dialog's answers are merged into one cancelling event stream.
 * ptCancellingFlow receives that stream along with the upcoming booked trainings and the
 * cancelling progress and result. The list and the flow's state are combined into the screen
 * state. The flow's CancelBooking requests are merged with the trainers request into the app
 * events.
 */
package com.talsatro.perfectgym.pt.booked

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.pt.PtCancellingFlow
import com.talsatro.perfectgym.pt.booked.BookedPersonalTrainings.Event
import com.talsatro.perfectgym.pt.ptCancellingFlow
import com.talsatro.perfectgym.util.shareEventsForever

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

/**
 * The member's booked trainings; cancelling one goes through the cancelling flow's dialogs, which
 * send CancelBooking once confirmed. The trainers button opens the trainers of the chosen club.
 */
fun bookedPersonalTrainingsModel(
    appModelOutput: AppModelOutput,
    eventS: Observable<Event>
): Pair<Observable<BookedPersonalTrainings.State>, Observable<AppEvent>> {
    // This is shared so that the flow's several subscriptions see each event once, through a
    // single upstream subscription.
    val cancellingEventS = Observable.merge(
        eventS.ofType<Event.PtCancelling>().map { it.event },
        eventS.ofType<Event.Cancel>().map { PtCancellingFlow.Event.Start(it.bookingId) }
    ).shareEventsForever()
    val (cancellingStateS, cancellingAppEventS) = ptCancellingFlow(
        cancellingEventS,
        appModelOutput.personalTrainings.isCancellingInProgressS,
        appModelOutput.personalTrainings.lastCancellingResultS,
        appModelOutput.bookedPt.upcomingBookedTrainingS
    )
    val stateS = Observables.combineLatest(appModelOutput.bookedPt.upcomingBookedTrainingS, cancellingStateS, BookedPersonalTrainings::State)
    return stateS to Observable.merge<AppEvent>(
        cancellingAppEventS,
        eventS.ofType<Event.ChooseTrainers>().map { AppEvent.User.ChooseScreen(Screen.PT_TRAINERS) }
    )
}
