/*
 * Works like the booking flow, but for a cancellation. A Start becomes Confirmation for the found
 * training, a yes sends CancelBooking and shows InProgress, and once cancelling stops being in
 * progress the latest result is paired with that training into a Summary. The state branches are
 * merged, so whichever emitted last is shown. Shared streams make each start and each confirmation
 * count once for both outputs.
 */
package com.talsatro.perfectgym.pt

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.afterEachOneInOrderS
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.whenChanging

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

fun ptCancellingFlow(
    eventS: Observable<PtCancellingFlow.Event>,
    isCancellingInProgressS: Observable<Boolean>,
    lastCancellingResultS: Observable<Optional<FetchDataResult<Long>>>,
    bookedTrainingsS: Observable<List<BookedPersonalTraining>>,
    scheduler: Scheduler = Schedulers.computation()
): Pair<Observable<PtCancellingFlow.State>, Observable<AppEvent>> {
    val answerEventS = eventS.ofType<PtCancellingFlow.Event.UserConfirmation>()
    // The booking is looked up in the latest booked trainings; an unknown booking id, or a start
    // before the trainings have loaded, is dropped.
    val trainingToCancelS = eventS.ofType<PtCancellingFlow.Event.Start>()
        .withLatestFrom(bookedTrainingsS) { start, trainings -> trainings.find { it.bookingId == start.bookingId }.getOptional() }
        .filterNotNull()
        .shareEventsForever()
    // Each confirmation waits for the next answer only, so a stale answer never cancels a replaced
    // training.
    val cancelTrainingS = trainingToCancelS
        .switchMapMaybe { training ->
            answerEventS.firstElement()
                .filter { it.confirm }
                .map { training }
        }
        .shareEventsForever()
    val appEventS = cancelTrainingS.map<AppEvent> { AppEvent.User.PersonalTrainings.CancelBooking(it.bookingId) }
    // InProgress appears on the same confirmation that sends CancelBooking.
    val inProgressS = cancelTrainingS.map { PtCancellingFlow.State.InProgress }
    // The summary is shown only after the in-progress state, once cancelling has finished
    val summaryS = afterEachOneInOrderS(cancelTrainingS, isCancellingInProgressS.whenChanging(true, false), scheduler)
        .mapToLatestFrom(lastCancellingResultS.filterNotNull().pairWithLatestFrom(cancelTrainingS))
        .map { (result, training) -> PtCancellingFlow.State.Summary(result, training) }
        .shareEventsForever()
    // Idle follows the first answer after a Summary, or any refusal. A start for an unknown
    // booking id emits nothing, so the dialog stays as it was.
    val idleS = Observable.merge(
        summaryS.switchMapMaybe { answerEventS.firstElement() },
        answerEventS.filter { !it.confirm }
    )
        .map { PtCancellingFlow.State.Idle }
        .startWith(PtCancellingFlow.State.Idle)
    // Confirmation and Summary both use the training as it was found at start, so the summary
    // still names it after it has left the booked list.
    val stateS = Observable.mergeArray<PtCancellingFlow.State>(
        idleS,
        trainingToCancelS.map { PtCancellingFlow.State.Confirmation(it) },
        inProgressS,
        summaryS
    )
    return stateS to appEventS
}
