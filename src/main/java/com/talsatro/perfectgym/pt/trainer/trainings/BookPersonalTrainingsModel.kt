/*
 * Builds the personal-training booking screen's model by splitting the incoming UI events by
 * subtype and wiring them, together with app data streams, into three sub-flows: PT booking, PT
 * cancelling and classes unbooking. A slot click is first checked against the user's booked
 * trainings and upcoming classes. With no overlap the booking flow starts directly. Otherwise an
 * overlap dialog state is exposed, and a cancel choice from that dialog starts the matching
 * cancelling flow. All pieces are combined into one State stream plus one merged AppEvent stream,
 * and a finished booking or cancellation triggers a trainings refresh.
 */
package com.talsatro.perfectgym.pt.trainer.trainings

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.classes.booking.ClassesBookingFlow
import com.talsatro.perfectgym.classes.booking.classesBookingFlowModel
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.data.PersonalTrainingSlot
import com.talsatro.perfectgym.data.isGuestS
import com.talsatro.perfectgym.pt.PtBookingFlow
import com.talsatro.perfectgym.pt.PtCancellingFlow
import com.talsatro.perfectgym.pt.ptBookingFlow
import com.talsatro.perfectgym.pt.ptCancellingFlow
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.EPOCH
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOverlapping
import com.talsatro.perfectgym.util.getPtOverlappingState
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.toLocalDateTime
import com.talsatro.perfectgym.util.whenChanging
import com.talsatro.perfectgym.views.dialog.pt.PtOverlappingBox

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

import org.threeten.bp.LocalDateTime

/**
 * Reads every input stream from appModelOutput and delegates to personalTrainingsModelImpl, which
 * leaves the scheduler at its computation default.
 */
internal fun bookPersonalTrainingsModel(
    appModelOutput: AppModelOutput,
    eventS: Observable<BookPersonalTrainings.Event>
): Pair<Observable<BookPersonalTrainings.State>, Observable<AppEvent>> =
    personalTrainingsModelImpl(
        eventS = eventS,
        boughtProductsS = appModelOutput.products.boughtProductsS,
        bookedTrainingsS = appModelOutput.bookedPt.upcomingBookedTrainingS,
        personalTrainingsSlotsS = appModelOutput.personalTrainings.personalTrainingsSlotsOfStartTimeS,
        isLoadingPersonalTrainingsS = appModelOutput.personalTrainings.isPtLoadingInProgressS,
        ptBookingResultS = appModelOutput.personalTrainings.lastBookingResultS,
        isPtBookingInProgressS = appModelOutput.personalTrainings.isBookingInProgressS,
        ptCancellingResultS = appModelOutput.personalTrainings.lastCancellingResultS,
        isPtCancellingInProgressS = appModelOutput.personalTrainings.isCancellingInProgressS,
        userAccountsS = appModelOutput.account.userAccountS,
        isUserAGuestS = appModelOutput.account.isGuestS,
        upcomingClassesS = appModelOutput.classes.upcomingS,
        isClassesBookingInProgressS = appModelOutput.classes.bookingInProgressS,
        classesBookingResultS = appModelOutput.classes.lastBookingResultS,
        classesBookingsS = appModelOutput.classes.bookingsS
    )

// Orders slots by start time, then by name, then by duration.
val personalTrainingSlotComparator: Comparator<PersonalTrainingSlot> =
    Comparator { slot, otherSlot ->
        val byStartDateTime = slot.startDateTime.compareTo(otherSlot.startDateTime)
        if (byStartDateTime != 0) return@Comparator byStartDateTime
        // Ties on start time are broken by comparing titles through the collator supplied by DI
        // rather than by String.compareTo; e.g. two slots at 10:00 are ordered by title, and with
        // equal titles a 30-minute slot sorts before a 60-minute one.
        val byName = DI.provideCollator().compare(slot.personalTrainingTypeTitle, otherSlot.personalTrainingTypeTitle)
        if (byName != 0) return@Comparator byName
        slot.durationInMinutes.compareTo(otherSlot.durationInMinutes)
    }

/**
 * Takes every dependency as an explicit stream, and the scheduler is passed on to all three
 * sub-flows. Returns the screen state paired with the AppEvents the screen asks the app to handle.
 */
internal fun personalTrainingsModelImpl(
    eventS: Observable<BookPersonalTrainings.Event>,
    boughtProductsS: Observable<List<BoughtProduct>>,
    bookedTrainingsS: Observable<List<BookedPersonalTraining>>,
    personalTrainingsSlotsS: Observable<List<PersonalTrainingSlot>>,
    isLoadingPersonalTrainingsS: Observable<Boolean>,
    ptBookingResultS: Observable<Optional<FetchDataResult<Long>>>,
    isPtBookingInProgressS: Observable<Boolean>,
    ptCancellingResultS: Observable<Optional<FetchDataResult<Long>>>,
    isPtCancellingInProgressS: Observable<Boolean>,
    userAccountsS: Observable<Optional<DbAccount>>,
    isUserAGuestS: Observable<Boolean>,
    upcomingClassesS: Observable<List<FullClassesDetails>>,
    isClassesBookingInProgressS: Observable<Boolean>,
    classesBookingResultS: Observable<Optional<FetchDataResult<ClassBookingInfo>>>,
    classesBookingsS: Observable<List<DbClassBooking>>,
    scheduler: Scheduler = Schedulers.computation()
): Pair<Observable<BookPersonalTrainings.State>, Observable<AppEvent>> {

    // One Refresh event expands into two AppEvents, emitted in order: refresh trainings, then
    // refresh products.
    val refreshEventsS = eventS.ofType<BookPersonalTrainings.Event.Refresh>()
        .flatMap {
            Observable.just(
                AppEvent.User.PersonalTrainings.RefreshTrainings,
                AppEvent.User.Refresh(DataType.Products)
            )
        }
        .shareEventsForever()

    // Shared because one CancelPt event both clears the PT overlap dialog and starts the
    // cancelling flow.
    val cancelPtS = eventS.ofType<BookPersonalTrainings.Event.CancelPt>().shareEventsForever()
    val cancelClassesS =
        eventS.ofType<BookPersonalTrainings.Event.CancelClasses>().shareEventsForever()
    val classesBookingFlowEventS = eventS.ofType<BookPersonalTrainings.Event.ClassesBookingFlowEvent>()
        .map { it.event }
        .shareEventsForever()
    val ptCancellingFlowEventS = eventS.ofType<BookPersonalTrainings.Event.PtCancellingFlowEvent>()
        .map { it.event }
        .shareEventsForever()

    // Dismissing the dialog and choosing to cancel the overlapping training both reset the PT
    // overlap state to an empty Optional, so the dialog closes in either case.
    val clearPtOverlappingS = Observable.merge(
        eventS.ofType<BookPersonalTrainings.Event.DismissOverlappingPtDialog>(),
        cancelPtS
    )
        .map<Optional<PtOverlappingBox.State>> { null.optional }
        .shareEventsForever()

    // Same reset for the classes overlap dialog, triggered by dismissal or by CancelClasses.
    val clearClassesOverlappingS = Observable.merge(
        eventS.ofType<BookPersonalTrainings.Event.DismissOverlappingClassesDialog>(),
        cancelClassesS
    )
        .map<Optional<ClassesOverlappingData>> { null.optional }
        .shareEventsForever()

    val dismissBuySessionS = eventS
        .ofType<BookPersonalTrainings.Event.DismissBuySessionDialog>()
        .shareEventsForever()

    val buySessionS = eventS.ofType<BookPersonalTrainings.Event.BuySession>().shareEventsForever()

    // Emits only once both booked trainings and upcoming classes have produced a value; slot
    // clicks arriving earlier are dropped by withLatestFrom below.
    val bookedWithClassesS: Observable<Pair<List<BookedPersonalTraining>, List<FullClassesDetails>>> =
        Observables.combineLatest(bookedTrainingsS, upcomingClassesS)
            .shareStatesForever()

    val slotClickedS =
        eventS.ofType<BookPersonalTrainings.Event.SlotClicked>()
            .map { it.personalTrainingSlot }
            .shareEventsForever()

    // Each click yields the slot plus the booked training and the upcoming class it overlaps,
    // either of which may be null; later steps destructure this as (slot, training, classes).
    val overlappingInfoS = slotClickedS
        .withLatestFrom(bookedWithClassesS) { personalTrainingSlot, (bookedTraining, bookedClasses) ->
            OverlappingInfo(
                personalTrainingSlot,
                personalTrainingSlot.getOverlapping(bookedTraining),
                personalTrainingSlot.getOverlapping(bookedClasses)
            )
        }
        .shareEventsForever()

    // Left unshared here; it is shared after being merged into the booking flow's input below.
    val ptBookingFlowEventS = eventS.ofType<BookPersonalTrainings.Event.PtBookingFlowEvent>()

    // On cancel, takes the overlap info of the most recent click, drops it when no training
    // overlapped, and starts the cancelling flow with that training's bookingId.
    val cancelPtFlowEventS = cancelPtS.mapToLatestFrom(overlappingInfoS)
        .map { (_, training, _) -> training.optional }
        .filterNotNull()
        .map { PtCancellingFlow.Event.Start(it.bookingId) }
        .shareEventsForever()

    // Likewise starts unbooking of the overlapping class, or emits nothing when the last click
    // overlapped no class.
    val cancelClassesFlowEventS = cancelClassesS.mapToLatestFrom(overlappingInfoS)
        .map { (_, _, classes) -> classes.optional }
        .filterNotNull()
        .map { ClassesBookingFlow.Event.StartUnbooking(it) }
        .shareEventsForever()

    // Booking starts directly only when the slot overlaps neither a PT nor a class; any overlap
    // instead surfaces as a dialog state through the two streams below.
    val startBookingFlowS = overlappingInfoS
        .filter { info -> info.overlappingPt == null && info.overlappingClass == null }
        .map { (slot, _) -> PtBookingFlow.Event.Start(slot) }
        .shareEventsForever()

    // Emits only once a non-null user account is available. startWith gives an empty initial value
    // so the combined state can emit before any slot is clicked.
    val overlappingPtS = overlappingInfoS.map { it.overlappingPt.optional }
        .pairWithLatestFrom(userAccountsS.filterNotNull())
        .map { (overlapping, userAccount) ->
            overlapping.getPtOverlappingState(
                userAccount
            )
        }
        .mergeWith(clearPtOverlappingS)
        .startWith(null.optional)
        .shareStatesForever()

    // Mirrors the PT overlap stream; the dialog data comes from getClassesOverlappingState.
    val overlappingClassS = overlappingInfoS.map { it.overlappingClass.optional }
        .pairWithLatestFrom(userAccountsS.filterNotNull())
        .map { (overlapping, userAccount) ->
            getClassesOverlappingState(
                overlapping,
                userAccount
            )
        }
        .mergeWith(clearClassesOverlappingS)
        .startWith(null.optional)
        .shareStatesForever()

    // Sorted with personalTrainingSlotComparator. The empty initial list lets the state emit
    // before slots load, in which case getStartDateTime falls back to the epoch.
    val slotsS = personalTrainingsSlotsS
        .map { slots -> slots.sortedWith(personalTrainingSlotComparator) }
        .startWith(emptyList<PersonalTrainingSlot>())
        .shareStatesForever()


    // Both dismissing and accepting the buy-session dialog confirm the booking flow with true;
    // accepting additionally opens the product through showProductS.
    val buySessionDialogEventS = Observable.merge(dismissBuySessionS, buySessionS)
        .map { PtBookingFlow.Event.UserConfirmation(true) }
        .shareEventsForever()

    // The booking flow is fed by its own UI events, buy-session confirmations and the direct
    // starts from non-overlapping slot clicks.
    val (ptBookingFlowState, ptBookingFlowEvents) = ptBookingFlow(
        Observable.merge(
            ptBookingFlowEventS.map { it.event },
            buySessionDialogEventS,
            startBookingFlowS
        ).shareEventsForever(),
        isPtBookingInProgressS,
        ptBookingResultS,
        bookedTrainingsS,
        boughtProductsS,
        scheduler
    )

    // The cancelling flow receives its dialog events plus the Start events raised from the PT
    // overlap dialog.
    val cancellingPtDialogEventsS = ptCancellingFlowEventS.mergeWith(cancelPtFlowEventS)

    val (ptCancellingFlowState, ptCancellingFlowEvents) = ptCancellingFlow(
        cancellingPtDialogEventsS,
        isPtCancellingInProgressS,
        ptCancellingResultS,
        bookedTrainingsS,
        scheduler
    )

    val cancellingClassesFlowEventS = Observable.merge(
        classesBookingFlowEventS,
        cancelClassesFlowEventS
    )

    // Here the classes booking flow is driven only by its UI events and StartUnbooking from the
    // classes overlap dialog.
    val (classesBookingFlowState, classesBookingFlowEvents) = classesBookingFlowModel(
        cancellingClassesFlowEventS,
        isUserAGuestS,
        isClassesBookingInProgressS,
        classesBookingResultS,
        classesBookingsS,
        scheduler
    )

    // Busy while slots are loading or a PT booking is running; startWith(false) on each source
    // lets this emit before either reports.
    val busyS = Observables.combineLatest(
        isLoadingPersonalTrainingsS.startWith(false),
        isPtBookingInProgressS.startWith(false)
    ) { isLoading, isBookingInProgress ->
        isLoading || isBookingInProgress
    }.shareStatesForever()

    // Emits only after all seven sources have a value; the overlap Optionals are destructured to
    // their nullable contents through component1.
    val stateS =
        Observables.combineLatest(
            slotsS,
            busyS,
            ptBookingFlowState,
            overlappingPtS,
            overlappingClassS,
            ptCancellingFlowState,
            classesBookingFlowState
        ) { slots, isBusy, bookingFlowState, (ptOverlapping), (classesOverlapping), cancellingFlowState, classesFlowState ->
            BookPersonalTrainings.State(
                getStartDateTime(slots),
                slots,
                classesFlowState,
                classesOverlapping,
                bookingFlowState,
                cancellingFlowState,
                ptOverlapping,
                isBusy,
                ptOverlapping,
                cancellingFlowState
            )
        }.shareStatesForever()

    // Maps each state to its Java class so that whenChanging compares kinds of state rather than
    // state values.
    val ptCancellingStateClassS = ptCancellingFlowState.map<Class<out PtCancellingFlow.State>> { it.javaClass }

    // Fires on the change from Summary to Idle, which marks a finished cancellation.
    val cancellingPtFinishedS = ptCancellingStateClassS.whenChanging(
        PtCancellingFlow.State.Summary::class.java,
        PtCancellingFlow.State.Idle::class.java
    ).shareEventsForever()

    val ptBookingStateClassS = ptBookingFlowState.map<Class<out PtBookingFlow.State>> { it.javaClass }

    // Same test for booking; besides the refresh it also navigates BACK in the returned events.
    val bookingFinishedS = ptBookingStateClassS.whenChanging(
        PtBookingFlow.State.Summary::class.java,
        PtBookingFlow.State.Idle::class.java
    ).shareEventsForever()

    // After either flow finishes, the trainings list is refreshed so the new or removed booking
    // appears.
    val refreshTrainingsS = Observable.merge(
        cancellingPtFinishedS,
        bookingFinishedS
    )
        .map { AppEvent.User.PersonalTrainings.RefreshTrainings }
        .shareEventsForever()

    // Opens the product of the most recently clicked slot, identified by its productId and clubId.
    val showProductS =
        buySessionS.mapToLatestFrom(slotClickedS)
            .map { slot ->
                AppEvent.User.Products.ShowProduct(
                    slot.productId,
                    slot.clubId
                )
            }
            .shareEventsForever()

    // The event streams are merged without sharing, so each subscriber to the returned Observable
    // subscribes to every source.
    return stateS to
        Observable.mergeArray<AppEvent>(
            ptCancellingFlowEvents,
            classesBookingFlowEvents,
            refreshEventsS,
            ptBookingFlowEvents,
            bookingFinishedS.map { AppEvent.User.ChooseScreen(BACK) },
            showProductS,
            refreshTrainingsS
        )
}

/**
 * Returns an empty Optional when no class overlaps; otherwise it returns the user's first name
 * together with the overlapping class's name for the dialog.
 */
private fun getClassesOverlappingState(
    overlapping: Optional<FullClassesDetails>,
    userAccount: DbAccount
): Optional<ClassesOverlappingData> =
    overlapping
        .value
        ?.let {
            ClassesOverlappingData(
                userAccount.firstName,
                it.name
            )
        }
        .optional

// Falls back to the epoch when no start time is known.
private fun getStartDateTime(slots: List<PersonalTrainingSlot>): LocalDateTime =
    slots.firstOrNull()
        ?.startDateTime
        ?.toLocalDateTime()
        ?: LocalDateTime.ofInstant(EPOCH, DI.provideTimeZoneId())
