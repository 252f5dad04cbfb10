/*
 * Builds the reactive model behind the classes screen by turning user events and app data streams
 * into a stream of screen states and a stream of app events. The class list is filtered in three
 * stages: by clubs available to the selected company, then by favourites, then by the typed query.
 * Booking and unbooking first ask the app to choose the class details by id, and only matching
 * details are passed on to the booking flow. A booking that overlaps a booked personal training
 * opens a dialog instead, and from that dialog a PT cancelling flow can start. Success summaries
 * of the booking flow are held back until classes have been reloaded, and everything is finally
 * combined into one Classes.State.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.account.mapToSelectedCompanyId
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.classes.booking.ClassesBookingFlow
import com.talsatro.perfectgym.classes.booking.classesBookingFlowModel
import com.talsatro.perfectgym.clubs.filterAvailable
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.ClassesFilter
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.DbClassReminderDialogSettings
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbFavouritesSettings
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.isGuestS
import com.talsatro.perfectgym.navigation.shouldFilterByFavourites
import com.talsatro.perfectgym.navigation.shouldFilterByMembership
import com.talsatro.perfectgym.pt.PtCancellingFlow
import com.talsatro.perfectgym.pt.ptCancellingFlow
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.combineLatest
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.getOverlapping
import com.talsatro.perfectgym.util.getPtOverlappingState
import com.talsatro.perfectgym.util.afterEachOneInOrderS
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.toLocalDateTime
import com.talsatro.perfectgym.views.dialog.pt.PtOverlappingBox

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate

/**
 * Pulls each input stream out of AppModelOutput and delegates to the full overload, keeping its
 * default scheduler.
 */
fun classesModelImpl(
        appModelOutput: AppModelOutput,
        eventS: Observable<Classes.Event>
): Pair<Observable<Classes.State>, Observable<AppEvent>> = classesModelImpl(
        eventS = eventS,
        currentTimeS = appModelOutput.currentTimeTenMinutesS,
        clubsListS = appModelOutput.clubs.currentFullListS,
        classesListS = appModelOutput.classes.currentListS,
        classesFilterS = appModelOutput.classes.currentFilterS,
        bookedPersonalTrainingsS = appModelOutput.bookedPt.upcomingBookedTrainingS,
        chosenClassesDetailsS = appModelOutput.classes.selectedClassS,
        moduleS = appModelOutput.moduleS,
        isUserAGuestS = appModelOutput.account.isGuestS,
        remoteAccountS = appModelOutput.account.activeRemoteAccountsS,
        userAccountsS = appModelOutput.account.userAccountS,
        classesBookingInProgressS = appModelOutput.classes.bookingInProgressS,
        classesBookingResultS = appModelOutput.classes.lastBookingResultS,
        classesBookingsS = appModelOutput.classes.bookingsS,
        isLoadingClassesS = appModelOutput.classes.isLoadingClassesS,
        classReminderDialogSettingsS = appModelOutput.settings.classReminderDialogSettingsS,
        favouritesSettingsS = appModelOutput.favourites.settingsS,
        favouriteClubsIdS = appModelOutput.clubs.favouriteClubS,
        favouriteTrainersIdS = appModelOutput.trainers.favouriteTrainersS,
        ptCancellingInProgressS = appModelOutput.personalTrainings.isCancellingInProgressS,
        ptCancellingResultS = appModelOutput.personalTrainings.lastCancellingResultS,
        isLoadingBookedPtS = appModelOutput.bookedPt.isBusyS,
        daysWithClassesS = appModelOutput.classes.daysWithClassesS,
        daysWithBookedClassesS = appModelOutput.classes.daysWithBookedClassesS
)

/**
 * Wires all streams once per call and returns the pair (state stream, app event stream). The
 * scheduler goes to the booking pairing, the reminder pairing and ptCancellingFlow; the unbooking
 * pairing uses the helper without an explicit scheduler.
 */
fun classesModelImpl(
        eventS: Observable<Classes.Event>,
        currentTimeS: Observable<Instant>,
        clubsListS: Observable<List<DbClub>>,
        classesListS: Observable<List<ClassesDetails>>,
        classesFilterS: Observable<ClassesFilter>,
        bookedPersonalTrainingsS: Observable<List<BookedPersonalTraining>>,
        chosenClassesDetailsS: Observable<Optional<FullClassesDetails>>,
        moduleS: Observable<Module>,
        isUserAGuestS: Observable<Boolean>,
        remoteAccountS: Observable<List<RemoteAccountDetails>>,
        userAccountsS: Observable<Optional<DbAccount>>,
        classesBookingInProgressS: Observable<Boolean>,
        classesBookingResultS: Observable<Optional<FetchDataResult<ClassBookingInfo>>>,
        classesBookingsS: Observable<List<DbClassBooking>>,
        isLoadingClassesS: Observable<Boolean>,
        classReminderDialogSettingsS: Observable<DbClassReminderDialogSettings>,
        favouritesSettingsS: Observable<DbFavouritesSettings>,
        favouriteClubsIdS: Observable<Set<Long>>,
        favouriteTrainersIdS: Observable<Set<Long>>,
        ptCancellingInProgressS: Observable<Boolean>,
        ptCancellingResultS: Observable<Optional<FetchDataResult<Long>>>,
        isLoadingBookedPtS: Observable<Boolean>,
        daysWithClassesS: Observable<Set<LocalDate>>,
        daysWithBookedClassesS: Observable<Set<LocalDate>>,
        scheduler: Scheduler = Schedulers.io()
): Pair<Observable<Classes.State>, Observable<AppEvent>> {
    // The selected company id is read through `.value` below, so the club filter receives whatever
    // that Optional currently holds.
    val selectedCompanyIdS = remoteAccountS.mapToSelectedCompanyId()
    // Recomputed whenever the club list or the selected company changes; distinctUntilChanged
    // drops an equal id list so the downstream filters do not re-run for the same clubs.
    val availableClubIdS = Observables.combineLatest(clubsListS, selectedCompanyIdS) { clubs, selectedCompanyId ->
        clubs.filterAvailable(selectedCompanyId.value).map { it.id }
    }.distinctUntilChanged()
    // Membership filtering applies only while the module stream says it should; otherwise the full
    // class list passes through unchanged.
    val classesInAvailableClubsS = filterClassesByClubs(classesListS, availableClubIdS, moduleS.shouldFilterByMembership())
            .shareStatesForever()
    val changeQueryEventS = eventS.ofType<Classes.Event.ChangeQuery>()
    // Starting with an empty query lets the combineLatest below emit the unfiltered list before
    // any ChangeQuery arrives; without it no classes would show until the user typed.
    val queryS = changeQueryEventS
            .map { it.query.optional }
            .startWith(null.optional)
    val classesFilteredByFavouritesS = filterClassesByFavourites(
                    classesListS = classesInAvailableClubsS,
                    shouldFilterS = moduleS.shouldFilterByFavourites(),
                    favouritesSettingsS = favouritesSettingsS,
                    favouriteClubsIdS = favouriteClubsIdS,
                    favouriteTrainersIdS = favouriteTrainersIdS
            )
            .shareStatesForever()
    val classesByQueryS = Observables.combineLatest(classesFilteredByFavouritesS, queryS) { classes, query ->
        classes.filteredByQuery(query.value)
    }
    val classesS = classesByQueryS.shareStatesForever()
    val startBookingEventS = eventS.ofType<Classes.Event.StartBooking>()
    val startBookingClassIdS = startBookingEventS.map { event -> event.classesId }
    val startBookingClassIdEventsS = startBookingClassIdS.shareEventsForever()
    val startUnbookingEventS = eventS.ofType<Classes.Event.StartUnbooking>()
    val startUnbookingClassIdS = startUnbookingEventS.map { event -> event.classesId }
    val startUnbookingClassIdEventsS = startUnbookingClassIdS.shareEventsForever()
    // Both booking and unbooking begin by asking the app to choose the class details by id; the
    // details come back later through chosenClassesDetailsS and are matched below.
    val chooseClassesDetailsForBookingS = Observable.merge(startBookingClassIdEventsS, startUnbookingClassIdEventsS)
            .map { AppEvent.User.Classes.ChooseClassesDetailsForBooking(it) }
    val chooseClassesDetailsForBookingEventsS = chooseClassesDetailsForBookingS.shareEventsForever()
    // For each unbooking start followed by a details emission, the latest requested id is taken
    // and paired with the latest details. The pair continues only when the details are present and
    // carry that same id, so details still selected for another class are ignored. For example, a
    // request for id 7 while details for id 5 are selected yields (7, details 5), which is
    // dropped.
    val latestUnbookingClassesDetailsS = afterEachOneInOrderS(startUnbookingClassIdEventsS, chosenClassesDetailsS)
            .mapToLatestFrom(startUnbookingClassIdEventsS)
    val unbookingEventS = latestUnbookingClassesDetailsS
            .pairWithLatestFrom(chosenClassesDetailsS)
            .filter { (id, classesDetails) -> classesDetails.isNotNull() && id == classesDetails.value?.id }
            .map { (_, classesDetails) -> classesDetails.value!! }
            .map { ClassesBookingFlow.Event.StartUnbooking(it) }
    val unbookingEventsS = unbookingEventS.shareEventsForever()
    // Same id-to-details matching as for unbooking, but using the given scheduler.
    val bookingClassesDetailsS = afterEachOneInOrderS(startBookingClassIdEventsS, chosenClassesDetailsS, scheduler)
            .mapToLatestFrom(startBookingClassIdEventsS)
            .pairWithLatestFrom(chosenClassesDetailsS)
            .filter { (id, classesDetails) -> classesDetails.isNotNull() && id == classesDetails.value?.id }
            .map { (_, classesDetails) -> classesDetails.value!! }
    // Attaches the personal training that overlaps the class, or null if there is none. Because of
    // withLatestFrom, nothing is emitted until bookedPersonalTrainingsS has produced at least
    // once.
    val bookingWithOverlappingPtS = bookingClassesDetailsS
            .shareEventsForever()
            .withLatestFrom(bookedPersonalTrainingsS) { classes: FullClassesDetails, personalTrainings ->
                PtOverlappingData(classes, classes.getOverlapping(personalTrainings))
            }
    val overlappingPtEventsS = bookingWithOverlappingPtS.shareEventsForever()
    // Only bookings without an overlapping PT go straight to the booking flow; overlapping ones
    // surface through the overlap dialog state further down.
    val startBookingWithoutOverlapS = overlappingPtEventsS
            .filter { (_, bookedPersonalTraining) -> bookedPersonalTraining == null }
            .map { (details, _) -> ClassesBookingFlow.Event.StartBooking(details) }
    val bookingAnswerEventS = eventS.ofType<Classes.Event.BookingAnswer>()
    val bookingAnswerS = bookingAnswerEventS.map { event -> ClassesBookingFlow.Event.Answer(event.confirm) }
    // The booking flow receives dialog answers, matched unbooking starts and overlap-free booking
    // starts in one stream.
    val bookingFlowEventS = Observable.merge(
            bookingAnswerS.shareEventsForever(),
            unbookingEventsS,
            startBookingWithoutOverlapS
    )
    val reloadClassesFinishedEventS = eventS.ofType<Classes.Event.ReloadClassesFinished>()
    val classesReloadedS = reloadClassesFinishedEventS.map { }
    val classesReloadedEventsS = classesReloadedS.shareEventsForever()

    // The booking flow model turns these events plus booking progress and results into its own
    // state and app output streams.
    val (bookingFlowStateS, bookingFlowOutputS) = classesBookingFlowModel(
            bookingFlowEventS,
            isUserAGuestS,
            classesBookingInProgressS,
            classesBookingResultS,
            classesBookingsS
    )
    val chooseDetailsEventS = eventS.ofType<Classes.Event.ChooseDetails>()
    // The current module decides which details event is sent for the chosen class.
    val chooseDetailsAppEventS = chooseDetailsEventS
            .withLatestFrom(moduleS, BiFunction(::createChooseDetailsAppEvent))
    val refreshEventS = eventS.ofType<Classes.Event.RefreshClasses>()
    // Each refresh event expands into four Refresh app events, in the order Classes, Clubs,
    // PersonalTrainings, Trainers.
    val refreshEventsS = refreshEventS
            .flatMap { Observable.just(DataType.Classes, DataType.Clubs, DataType.PersonalTrainings, DataType.Trainers) }
            .map { AppEvent.User.Refresh(it) }
    val selectDayEventS = eventS.ofType<Classes.Event.SelectDay>()
    // SelectDay and LoadClassesForDate screen events both end up as the same LoadClassesForDate
    // app event.
    val selectDayEventsS = selectDayEventS.map { AppEvent.User.Classes.LoadClassesForDate(it.date) }
    val loadClassesForDateEventS = eventS.ofType<Classes.Event.LoadClassesForDate>()
            .map { AppEvent.User.Classes.LoadClassesForDate(it.date) }
    val filterAndClubIdsS = Observables.combineLatest(classesFilterS, availableClubIdS)
    // Recomputed whenever the filter, the available clubs or the favourites settings change.
    val hasFiltersS = Observables.combineLatest(filterAndClubIdsS, favouritesSettingsS) { (classesFilter, availableClubIds), favouritesSettings ->
        hasFilters(classesFilter, availableClubIds, favouritesSettings)
    }
    // Non-summary states pass straight through, failure summaries pass through immediately below,
    // and success summaries are gated on a classes reload.
    val nonSummaryStateS = bookingFlowStateS.filter { it !is ClassesBookingFlow.State.Summary }
    val summaryS = bookingFlowStateS
            .ofType<ClassesBookingFlow.State.Summary>()
            .filter { it.result is FetchDataResult.Success }
    val sharedSummarySuccessS = summaryS.shareEventsForever()
    val summaryFailureS = bookingFlowStateS
            .ofType<ClassesBookingFlow.State.Summary>()
            .filter { it.result is FetchDataResult.Failure }
    val sharedSummaryFailureS = summaryFailureS.shareEventsForever()
    // Answer events are excluded so that confirming or declining the dialog does not count as a
    // new flow start when tracking reloads.
    val nonAnswerBookingFlowEventS = bookingFlowEventS.filter { it !is ClassesBookingFlow.Event.Answer }
    // Emits false on every new booking or unbooking start and true when a classes reload finishes.
    // With the startWith(true) and distinctUntilChanged below, the signal fires once at
    // subscription, then after a start it fires on the first reload only; a second reload with no
    // new start is dropped.
    val reloadFlagS = nonAnswerBookingFlowEventS.map { false }.mergeWith(classesReloadedEventsS.map { true })
    // Emits once classes were reloaded after the last booking flow event
    val reloadSignalS = reloadFlagS
            .startWith(true)
            .distinctUntilChanged()
            .filter { it }
            .map { }
    // Holds a present value after a reload signal and becomes empty on each new flow start,
    // recording whether a reload has happened since the last start.
    val resetOptionalS = Observable.merge(
            reloadSignalS.map { it.optional },
            nonAnswerBookingFlowEventS.map<Optional<Unit>> { null.optional }
    )
    // A success summary passes only if the latest reset value is present, meaning a reload already
    // finished after the flow event.
    val summaryAfterResetS = sharedSummarySuccessS
            .mapToLatestFrom(resetOptionalS)
            .filterNotNull()
    // A success summary pushes false, while a reload signal or a summary arriving after a reload
    // pushes true. Because of startWith, distinctUntilChanged and the true-only filter, each
    // emission here marks a move back to true, which is when the summary may be shown.
    val refreshRequiredS = Observable.mergeArray(
            sharedSummarySuccessS.map { false },
            reloadSignalS.map { true },
            summaryAfterResetS.map { true }
    )
            .startWith(true)
            .distinctUntilChanged()
            .filter { it }
    // Each such moment takes the latest success summary; a new flow start clears it to empty, and
    // distinctUntilChanged stops the same value from being re-emitted.
    val summaryOptionalS = refreshRequiredS
            .mapToLatestFrom(sharedSummarySuccessS)
            .map { it.optional }
            .mergeWith(nonAnswerBookingFlowEventS.map { null.optional })
            .distinctUntilChanged()
    val summaryNotNullS = summaryOptionalS.filterNotNull()
    // Gives the booking flow state used by the screen, with success summaries delayed as described
    // above.
    val bookingFlowStateSummaryAfterRefreshS = Observable.mergeArray(
            nonSummaryStateS,
            summaryNotNullS,
            sharedSummaryFailureS
    )
    // The safe cast yields an empty Optional for anything that is not a Success of
    // ClassBookingInfo.
    val summarySuccessOptionalS = sharedSummarySuccessS
            .map { it.result as? FetchDataResult.Success<ClassBookingInfo> }
            .map { it.optional }
    // Only results whose data reports signedUp count as a booking success for the reminder dialog.
    val bookingSuccessS = summarySuccessOptionalS
            .filterNotNull()
            .filter { it.data.signedUp }
            .map { }
    // Only confirming answers close the booking dialog for the reminder logic; declining does not.
    val closeBookingDialogS = bookingFlowEventS
            .ofType<ClassesBookingFlow.Event.Answer>()
            .filter { it.confirm }
    val openReminderSettingsEventS = eventS.ofType<Classes.Event.OpenClassReminderSettings>()
    val openReminderSettingsS = openReminderSettingsEventS
            .map { AppEvent.User.ChooseScreen(Screen.SETTINGS_CLASS_REMINDER) }
    // Successful sign-up followed by a confirmed booking dialog
    val bookingFlowClosedAndSuccessS = afterEachOneInOrderS(bookingSuccessS, closeBookingDialogS, scheduler)
    // The reminder dialog is shown only while the reminder settings say it should be.
    val showReminderDialogS = bookingFlowClosedAndSuccessS
            .filterByOther(classReminderDialogSettingsS) { it.showReminderDialog }
    val hideReminderDialogEventS = eventS.ofType<Classes.Event.HideClassReminderDialog>()
    val reminderDialogEventS = Observable.merge(hideReminderDialogEventS, openReminderSettingsS)
    // Visible after a success-then-close pair, hidden on an explicit hide or on opening reminder
    // settings, and hidden at start.
    val isReminderDialogVisibleS = Observable.merge(
            showReminderDialogS.map { true },
            reminderDialogEventS.map { false }
    ).startWith(false)
    // Hiding the dialog and opening its settings both send a settings update.
    val updateReminderSettingsS = reminderDialogEventS.map { AppEvent.User.Settings.UpdateClassReminderDialogSettings }
    val ptStartCancellingEventS = eventS.ofType<Classes.Event.PtStartCancelling>()
    val ptStartCancellingS = ptStartCancellingEventS.shareEventsForever()
    val hideOverlappingPtDialogS = eventS.ofType<Classes.Event.HideOverlappingPtDialog>()
    // The overlap dialog is cleared either by an explicit hide or when cancelling of the PT
    // starts.
    val hideOverlappingDialogOptionalS = Observable.merge(
            hideOverlappingPtDialogS,
            ptStartCancellingS
    ).map<Optional<PtOverlappingBox.State>> { null.optional }
    // Every booking attempt emits here, with an empty Optional when it did not overlap a PT.
    val clickedOverlappingPtS = overlappingPtEventsS
            .map { it.bookedPersonalTraining.optional }
    // Each attempt is converted with the latest present user account into the dialog state, which
    // may be empty. The startWith(empty) lets the screen state combine before any booking happens.
    val overlappingPtDialogS = clickedOverlappingPtS
            .pairWithLatestFrom(userAccountsS.filterNotNull())
            .map { (bookedPt, userAccount) -> bookedPt.getPtOverlappingState(userAccount) }
            .mergeWith(hideOverlappingDialogOptionalS)
            .startWith(null.optional)
    val overlappingPtDialogStateS = overlappingPtDialogS.shareStatesForever()
    // Cancelling targets the PT from the most recent booking attempt; if that attempt had no
    // overlap, filterNotNull drops it and no cancelling starts.
    val cancelPersonalTrainingS = ptStartCancellingS
            .mapToLatestFrom(overlappingPtEventsS)
            .map { it.bookedPersonalTraining.optional }
    val startPtCancellingFlowS = cancelPersonalTrainingS.filterNotNull().map { PtCancellingFlow.Event.Start(it.bookingId) }
    val ptCancellingEventS = eventS.ofType<Classes.Event.PtCancelling>()
    // The PT cancelling flow receives events forwarded from the screen plus Start events built
    // from the overlapping booking id.
    val ptCancellingFlowEventS = Observable.merge(
            ptCancellingEventS.map { it.event },
            startPtCancellingFlowS
    )
    val (ptCancellingStateS, ptCancellingOutputS) = ptCancellingFlow(
            ptCancellingFlowEventS.shareEventsForever(),
            ptCancellingInProgressS,
            ptCancellingResultS,
            bookedPersonalTrainingsS,
            scheduler
    )
    val chooseClassesFilterEventS = eventS.ofType<Classes.Event.ChooseClassesFilter>()
    val chooseClassesFilterS = chooseClassesFilterEventS
            .map { AppEvent.User.ChooseScreen(Screen.CLASSES_FILTER) }
    // All outgoing app events are merged into one shared stream returned to the caller.
    val appEventsS = Observable.mergeArray(
            bookingFlowOutputS,
            ptCancellingOutputS,
            chooseClassesDetailsForBookingEventsS,
            chooseDetailsAppEventS,
            refreshEventsS,
            chooseClassesFilterS,
            loadClassesForDateEventS,
            openReminderSettingsS,
            selectDayEventsS,
            updateReminderSettingsS
    ).shareEventsForever()
    // The screen counts as busy while either booked PTs or classes are loading.
    val isBusyS = Observables.combineLatest(isLoadingBookedPtS, isLoadingClassesS) { isLoadingBookedPt, isLoadingClasses ->
        isLoadingBookedPt || isLoadingClasses
    }
    val isBusyStateS = isBusyS.shareStatesForever()
    // Inputs are grouped into three combined streams. The final state emits only after every one
    // of the eleven inputs has emitted at least once.
    val listInputS = combineLatest(isBusyStateS, classesFilterS, classesS, currentTimeS)
    val stateInputS = combineLatest(hasFiltersS, bookingFlowStateSummaryAfterRefreshS, isReminderDialogVisibleS, overlappingPtDialogStateS)
    val calendarInputS = Observables.combineLatest(ptCancellingStateS, daysWithClassesS, daysWithBookedClassesS)
    val stateS = Observables.combineLatest(listInputS, stateInputS, calendarInputS) { listInput, stateInput, calendarInput ->
        val (isClassesBusy, classesFilter, currentClassesList, currentTime) = listInput
        val (hasFilters, bookingFlowState, isReminderDialogVisible, overlappingPtDialogState) = stateInput
        val (ptCancellingState, daysWithClasses, daysWithBookedClasses) = calendarInput
        // The displayed date is re-derived each time the current time emits, taking the local date
        // of that instant.
        val date = currentTime.toLocalDateTime().toLocalDate()
        Classes.State(
                isClassesBusy,
                classesFilter.tag,
                currentClassesList,
                date,
                hasFilters,
                bookingFlowState,
                isReminderDialogVisible,
                overlappingPtDialogState.value,
                ptCancellingState,
                daysWithClasses,
                daysWithBookedClasses
        )
    }
    return stateS to appEventsS
}

/**
 * In the CLASSES module the chosen class's own details are requested; in any other module the same
 * id is sent as a request for details of that class type.
 */
private fun createChooseDetailsAppEvent(chooseDetails: Classes.Event.ChooseDetails, module: Module): AppEvent =
        if (module == Module.CLASSES) {
            AppEvent.User.Classes.ChooseClassesDetails(chooseDetails.details.id)
        } else {
            AppEvent.User.Classes.ChooseClassesOfTypeDetails(chooseDetails.details.id)
        }

/**
 * Returns the list unchanged for a null, empty or blank query. Otherwise it keeps classes whose
 * name or trainer name contains the query, compared in lowercase with the DI-provided locale; a
 * class with a null trainer name can match only by name. For example, "yo" matches "Yoga".
 */
private fun List<ClassesDetails>.filteredByQuery(query: String?): List<ClassesDetails> {
    if (query.isNullOrBlank()) {
        return this
    }
    return filter {
        val queryLower = query.lowercase(DI.provideLocale())
        it.name.lowercase(DI.provideLocale()).contains(queryLower) ||
                it.trainerName?.lowercase(DI.provideLocale())?.contains(queryLower) ?: false
    }
}

/**
 * True if any one of the three favourite toggles is enabled.
 */
private fun DbFavouritesSettings.isTurnedOn(): Boolean =
        isFavouriteClassesEnabled || isFavouriteClubsEnabled || isFavouriteTrainersEnabled

/**
 * True when a club selection exists that misses at least one available club, or when any favourite
 * toggle is on. A null selectedClubsIds makes the first part false, because null == false is
 * false. Example: available clubs [1, 2, 3] and a selection of [1, 2] gives containsAll false, so
 * filters count as active.
 */
private fun hasFilters(classesFilter: ClassesFilter, availableClubIds: List<Long>, favouritesSettings: DbFavouritesSettings): Boolean =
        classesFilter.selectedClubsIds?.containsAll(availableClubIds) == false || favouritesSettings.isTurnedOn()

/**
 * Keeps only classes whose clubId is among the available ids while filtering is on. The result
 * re-emits whenever the classes, the ids or the flag change.
 */
private fun filterClassesByClubs(
        classesListS: Observable<List<ClassesDetails>>,
        availableClubIds: Observable<List<Long>>,
        shouldFilterS: Observable<Boolean>
): Observable<List<ClassesDetails>> {
    val classesWithClubIdsS = Observables.combineLatest(classesListS, availableClubIds)
    return Observables.combineLatest(classesWithClubIdsS, shouldFilterS) { (classes, clubIds), shouldFilter ->
        if (shouldFilter) classes.filter { clubIds.contains(it.clubId) }
        else classes
    }
}

/**
 * While filtering is on, each enabled toggle adds a condition and a class must meet all of them.
 * For example, with clubs enabled for ids {4}, trainers disabled and classes enabled, a class at
 * club 4 that is not marked favourite is dropped. While filtering is off, or with all toggles off,
 * the list passes through unchanged.
 */
fun filterClassesByFavourites(
        classesListS: Observable<List<ClassesDetails>>,
        shouldFilterS: Observable<Boolean>,
        favouritesSettingsS: Observable<DbFavouritesSettings>,
        favouriteClubsIdS: Observable<Set<Long>>,
        favouriteTrainersIdS: Observable<Set<Long>>
): Observable<List<ClassesDetails>> {
    val classesWithShouldFilterS = Observables.combineLatest(classesListS, shouldFilterS)
    val settingsAndIdsS = combineLatest(favouritesSettingsS, favouriteClubsIdS, favouriteTrainersIdS)
    return Observables.combineLatest(classesWithShouldFilterS, settingsAndIdsS) { (classes, shouldFilter), (settings, clubIds, trainerIds) ->
        if (shouldFilter) {
            classes
                    .filter { !settings.isFavouriteClubsEnabled || it.clubId in clubIds }
                    .filter { !settings.isFavouriteTrainersEnabled || it.trainerId in trainerIds }
                    .filter { !settings.isFavouriteClassesEnabled || it.isFavourite }
        } else {
            classes
        }
    }
}
