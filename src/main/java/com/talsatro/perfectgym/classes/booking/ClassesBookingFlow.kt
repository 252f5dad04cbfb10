/*
 * Turns booking UI events, together with the guest flag, progress flag, latest result and stored
 * bookings, into a stream of dialog states and a stream of book or unbook app events. A start
 * event leads to a confirmation, or to NotAllowedConfirmation for a guest. A confirming Answer
 * emits Book or Unbook and switches the state to InProgress. When the progress flag then drops,
 * the latest result is shown as a Summary. A declining Answer, or the Answer that closes a Summary
 * or NotAllowed dialog, returns the state to Idle.
 */
package com.talsatro.perfectgym.classes.booking

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.afterEachOneInOrderS
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.whenChanging

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

fun classesBookingFlowModel(
    eventS: Observable<ClassesBookingFlow.Event>,
    isUserAGuestS: Observable<Boolean>,
    isBookingInProgressS: Observable<Boolean>,
    lastBookingResultS: Observable<Optional<FetchDataResult<ClassBookingInfo>>>,
    bookingsS: Observable<List<DbClassBooking>>,
    scheduler: Scheduler = Schedulers.computation(),
): Pair<Observable<ClassesBookingFlow.State>, Observable<AppEvent.User.Classes>> {
    val isUserNotAGuestS = isUserAGuestS.map { !it }
    val confirmAndDetailsS = eventS.ofType<ClassesBookingFlow.Event.StartBooking>()
        .filterByOther(isUserNotAGuestS)
        .map { it.details }
    val confirmationS = confirmAndDetailsS.map { ClassesBookingFlow.State.BookConfirmation(it) }
    val unbookingConfirmAndDetailsS = eventS.ofType<ClassesBookingFlow.Event.StartUnbooking>()
        .filterByOther(isUserNotAGuestS)
        .map { it.details }
    val unbookingConfirmationS =
        unbookingConfirmAndDetailsS.map { ClassesBookingFlow.State.UnbookConfirmation(it) }
    val notAllowedConfirmationS = eventS
        .filter { it is ClassesBookingFlow.Event.StartBooking || it is ClassesBookingFlow.Event.StartUnbooking }
        .filterByOther(isUserAGuestS)
        .map { ClassesBookingFlow.State.NotAllowedConfirmation }
    val answerEventS = eventS.ofType<ClassesBookingFlow.Event.Answer>()
    // Only the first Answer after a confirmation counts. switchMapMaybe drops a pending wait when
    // a newer StartBooking arrives. Example: StartBooking followed by Answer(confirm = false)
    // emits nothing here, while idleS turns that same answer into Idle.
    val appEventS = confirmAndDetailsS
        .switchMapMaybe { details ->
            answerEventS.firstElement()
                .filter { it.confirm }
                .map { details.id }
        }
        .map<AppEvent.User.Classes> { classId ->
            AppEvent.User.Classes.Book(classId = classId)
        }
        .mergeWith(unbookingConfirmAndDetailsS
            .switchMapMaybe { details ->
                answerEventS.firstElement()
                    .filter { it.confirm }
                    .map { details.id to details.bookingId }
            }
            .filter { it.second != null }
            .map { (classId, bookingId) ->
                AppEvent.User.Classes.Unbook(classId = classId, bookingId = bookingId!!)
            }
        )
    val inProgressS = appEventS.map { ClassesBookingFlow.State.InProgress }
    val isBookingDoneAndInProgressFalseS =
        isBookingInProgressS.whenChanging(from = true, to = false)
    // The summary is shown only after the in-progress state, once booking has finished
    val delayedBookingResultWithDetailsS = afterEachOneInOrderS(inProgressS, isBookingDoneAndInProgressFalseS, scheduler)
        .mapToLatestFrom(
            lastBookingResultS.filterNotNull()
                .pairWithLatestFrom(confirmAndDetailsS.mergeWith(unbookingConfirmAndDetailsS))
        )
        .withLatestFrom(bookingsS) { resultWithDetails, bookings ->
            val (result, details) = resultWithDetails
            createSummary(result, details, bookings)
        }
    // After a Summary is shown, the next Answer of either kind closes it, which becomes Idle
    // below.
    val summaryS = delayedBookingResultWithDetailsS
        .switchMapMaybe { answerEventS.firstElement() }
    val notAllowedConfirmationAndIdleS = notAllowedConfirmationS
        .switchMapMaybe { answerEventS.firstElement() }
    val idleS = Observable.merge(
        summaryS,
        notAllowedConfirmationAndIdleS,
        answerEventS.filter { !it.confirm },
    )
        .map { ClassesBookingFlow.State.Idle }
        .startWith(ClassesBookingFlow.State.Idle)
    // The listing order sets no priority; states arrive in the order their source streams emit.
    val stateS = Observable.mergeArray<ClassesBookingFlow.State>(
        idleS,
        confirmationS,
        unbookingConfirmationS,
        notAllowedConfirmationS,
        inProgressS,
        delayedBookingResultWithDetailsS
    )
    return stateS to appEventS
}

private fun createSummary(
    result: FetchDataResult<ClassBookingInfo>,
    details: FullClassesDetails,
    bookings: List<DbClassBooking>,
): ClassesBookingFlow.State.Summary {
    // Only a Success yields a booking id. The first stored booking with that id goes into the
    // Summary, or null when none matches.
    val bookingId = (result as? FetchDataResult.Success<ClassBookingInfo>)?.data?.bookingId
    val booking = bookings.find { it.id == bookingId }
    return ClassesBookingFlow.State.Summary(result, details, booking)
}
