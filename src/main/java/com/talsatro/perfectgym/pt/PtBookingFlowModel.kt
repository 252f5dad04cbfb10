/*
 * Turns start and answer events, together with the booking's progress, last result, stored
 * trainings and bought products, into one stream of dialog states and one of Book requests. Each
 * state comes from its own branch and the branches are merged, so the dialog shows whichever
 * emitted last. The order of emissions keeps the states in sequence. Shared streams make each
 * start and each confirmation count once for every subscriber.
 */
package com.talsatro.perfectgym.pt

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.PersonalTrainingSlot
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.afterEachOneInOrderS
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.whenChanging

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

fun ptBookingFlow(
    eventS: Observable<PtBookingFlow.Event>,
    isBookingInProgressS: Observable<Boolean>,
    lastBookingResultS: Observable<Optional<FetchDataResult<Long>>>,
    bookedTrainingsS: Observable<List<BookedPersonalTraining>>,
    boughtProductsS: Observable<List<BoughtProduct>>,
    scheduler: Scheduler = Schedulers.computation()
): Pair<Observable<PtBookingFlow.State>, Observable<AppEvent>> {
    // This stream is not shared: each switchMapMaybe below subscribes to it afresh and takes only
    // the first answer after its own trigger.
    val answerEventS = eventS.ofType<PtBookingFlow.Event.UserConfirmation>()
    // A slot can be booked only with a bought product that has sessions left. The bought products
    // start as none, so a start before they have loaded asks to buy one.
    val startWithProductS = eventS.ofType<PtBookingFlow.Event.Start>()
        .withLatestFrom(boughtProductsS) { start, products -> start.slot to products.any { it.availableClassesCount > 0 } }
        .shareEventsForever()
    val confirmationSlotS = startWithProductS.filter { (_, hasProduct) -> hasProduct }.map { (slot) -> slot }
    val noProductSlotS = startWithProductS.filter { (_, hasProduct) -> !hasProduct }.map { (slot) -> slot }
    // Each confirmation waits for the next answer only, so a stale answer never books a replaced
    // slot.
    val bookSlotS = confirmationSlotS
        .switchMapMaybe { slot ->
            answerEventS.firstElement()
                .filter { it.confirm }
                .map { slot }
        }
        .shareEventsForever()
    val appEventS = bookSlotS.map<AppEvent> {
        AppEvent.User.PersonalTrainings.Book(it.clubId, it.trainerId, it.personalTrainingTypeId, it.startDateTime)
    }
    // InProgress is emitted on the same confirmation that sends the Book event.
    val inProgressS = bookSlotS.map { PtBookingFlow.State.InProgress }
    // The summary is shown only after the in-progress state, once booking has finished
    val summaryS = afterEachOneInOrderS(bookSlotS, isBookingInProgressS.whenChanging(true, false), scheduler)
        .mapToLatestFrom(lastBookingResultS.filterNotNull().pairWithLatestFrom(bookSlotS))
        .withLatestFrom(bookedTrainingsS) { (result, slot), trainings -> createSummary(result, slot, trainings) }
        .shareEventsForever()
    // Idle follows the first answer after a Summary or a NoProduct, or any refusal, including
    // refusing a confirmation. A refusal while NoProduct is showing therefore yields Idle twice.
    // startWith makes the flow begin idle.
    val idleS = Observable.merge(
        summaryS.switchMapMaybe { answerEventS.firstElement() },
        noProductSlotS.switchMapMaybe { answerEventS.firstElement() },
        answerEventS.filter { !it.confirm }
    )
        .map { PtBookingFlow.State.Idle }
        .startWith(PtBookingFlow.State.Idle)
    // For a confirmed slot the order is Confirmation, InProgress, then Summary, because the
    // summary waits until booking is no longer in progress.
    val stateS = Observable.mergeArray<PtBookingFlow.State>(
        idleS,
        confirmationSlotS.map { PtBookingFlow.State.Confirmation(it) },
        noProductSlotS.map { PtBookingFlow.State.NoProduct(it) },
        inProgressS,
        summaryS
    )
    return stateS to appEventS
}

/**
 * Only a successful result carries a booking id; a failure has no training.
 */
private fun createSummary(
    result: FetchDataResult<Long>,
    slot: PersonalTrainingSlot,
    trainings: List<BookedPersonalTraining>
): PtBookingFlow.State.Summary {
    // With a Success result of 42, the summary's training is the stored one with bookingId 42, or
    // null if it is not stored yet. Any other result gives a null training.
    val bookingId = (result as? FetchDataResult.Success<Long>)?.data
    return PtBookingFlow.State.Summary(result, slot, trainings.find { bookingId != null && it.bookingId == bookingId })
}
