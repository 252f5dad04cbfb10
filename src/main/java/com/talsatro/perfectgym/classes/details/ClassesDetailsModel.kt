/*
 * Builds the reactive model of the class details screen by turning user events and app data
 * streams into one screen state stream and one stream of outgoing app events. The first function
 * picks the needed streams out of the app model output and hands them to the second, which wires
 * them together. A booking click first looks for an overlapping upcoming personal training. The
 * booking flow starts at once only if there is none; otherwise the overlap dialog can lead into
 * the PT cancelling flow. A finished booking or a manual refresh re-requests several data types,
 * and a confirmed successful booking can raise the reminder dialog.
 */
package com.talsatro.perfectgym.classes.details

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.classes.booking.ClassesBookingFlow
import com.talsatro.perfectgym.classes.booking.classesBookingFlowModel
import com.talsatro.perfectgym.classes.details.ClassesDetails.Event
import com.talsatro.perfectgym.classes.signedUp
import com.talsatro.perfectgym.data.AccountPrivacySettings
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.DbClassReminderDialogSettings
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DynamicFeature
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.data.TrainerItem
import com.talsatro.perfectgym.data.isGuestS
import com.talsatro.perfectgym.pt.PtCancellingFlow
import com.talsatro.perfectgym.pt.ptCancellingFlow
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.afterEachOneInOrderS
import com.talsatro.perfectgym.util.combineLatest
import com.talsatro.perfectgym.util.enabled
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOverlapping
import com.talsatro.perfectgym.util.getPtOverlappingState
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.or
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.views.dialog.pt.PtOverlappingBox
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The reminder dialog shows only while the stored settings still ask for it.
 */
private val showClassReminderDialog = { settings: DbClassReminderDialogSettings ->
    settings.showReminderDialog
}

/**
 * Maps each app model stream to its parameter; privacy settings are narrowed to non-null values
 * because the core function takes a plain AccountPrivacySettings stream.
 */
fun classesDetailsModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<ClassesDetails.Event>
) = with(appModelOutput) {
    classesDetailsModelImpl(
        eventS = eventS,
        isAppBusyS = isBusyS,
        selectedClassesS = classes.selectedClassS,
        classesParticipantsS = classes.selectedClassesParticipantsS,
        bookingInProgressS = classes.bookingInProgressS,
        lastBookingResultS = classes.lastBookingResultS,
        bookingsS = classes.bookingsS,
        isUserAGuestS = account.isGuestS,
        userAccountsS = account.userAccountS,
        privacySettingsS = settings.privacySettingsS.filterNotNull(),
        featureSettingsS = settings.featureSettingsS,
        classReminderDialogSettingsS = settings.classReminderDialogSettingsS,
        favouriteTrainersS = trainers.favouriteTrainersS,
        upcomingBookedTrainingS = bookedPt.upcomingBookedTrainingS,
        isPtCancellingInProgressS = personalTrainings.isCancellingInProgressS,
        cancellingResultS = personalTrainings.lastCancellingResultS,
        isBookedTrainingsLoadingS = bookedPt.isBusyS
    )
}

/**
 * The scheduler is used only by the PT cancelling flow and by afterEachOneInOrderS; the 300 ms
 * throttle below keeps RxJava's default scheduler.
 */
fun classesDetailsModelImpl(
    eventS: Observable<Event>,
    isAppBusyS: Observable<Boolean>,
    selectedClassesS: Observable<Optional<FullClassesDetails>>,
    classesParticipantsS: Observable<List<DbClassesParticipant>>,
    bookingInProgressS: Observable<Boolean>,
    lastBookingResultS: Observable<Optional<FetchDataResult<ClassBookingInfo>>>,
    bookingsS: Observable<List<DbClassBooking>>,
    isUserAGuestS: Observable<Boolean>,
    userAccountsS: Observable<Optional<DbAccount>>,
    privacySettingsS: Observable<AccountPrivacySettings>,
    featureSettingsS: Observable<List<DbFeatureSetting>>,
    classReminderDialogSettingsS: Observable<DbClassReminderDialogSettings>,
    favouriteTrainersS: Observable<Set<Long>>,
    upcomingBookedTrainingS: Observable<List<BookedPersonalTraining>>,
    isPtCancellingInProgressS: Observable<Boolean>,
    cancellingResultS: Observable<Optional<FetchDataResult<Long>>>,
    isBookedTrainingsLoadingS: Observable<Boolean>,
    scheduler: Scheduler = Schedulers.computation()
) = with(eventS) {
    // Takes the latest selected class; while no class is selected the event is dropped, otherwise
    // a link request carries the class id.
    val generateStreamingLinkS = ofType<Event.JoinStream>().mapToLatestFrom(selectedClassesS)
        .filterNotNull()
        .map { AppEvent.User.Classes.GenerateStreamingLink(it.id) }

    // Read by both the overlap reset and the PT cancel start.
    val cancelOverlappingPtS = ofType<Event.CancelOverlappingPt>().shareEventsForever()

    val ptCancellingFlowEventsS = ofType<Event.PtCancelling>().map { it.event }
        .shareEventsForever()

    // Each click becomes the current class details; clicks made while no class is selected are
    // dropped.
    val bookClassesClickedS = ofType<Event.BookClassesClicked>().mapToLatestFrom(selectedClassesS)
        .filterNotNull().shareEventsForever()

    // Hiding the dialog and choosing to cancel the overlapping training both clear the overlap
    // dialog state with an empty Optional.
    val overlappingResetS = Observable.merge(
        ofType<Event.HideOverlappingPtDialog>(),
        cancelOverlappingPtS
    ).map<Optional<PtOverlappingBox.State>> { null.optional }.shareEventsForever()

    // Looks up which upcoming booked training overlaps the clicked class; an empty Optional means
    // none. By withLatestFrom, clicks are dropped until upcomingBookedTrainingS has emitted.
    val overlappingInfoS =
        bookClassesClickedS.withLatestFrom(upcomingBookedTrainingS) { classesDetails, trainings ->
            classesDetails.getOverlapping(trainings).optional
        }.shareEventsForever()


    // Uses the overlap found by the latest click; if that click found none, nothing starts,
    // otherwise cancelling starts with that training's bookingId.
    val ptCancelStartS = cancelOverlappingPtS.mapToLatestFrom(overlappingInfoS)
        .filterNotNull()
        .map { PtCancellingFlow.Event.Start(it.bookingId) }
        .shareEventsForever()

    // Dialog state waits for a non-null account, is cleared by reset events, and starts empty so
    // the combined state can emit before any click.
    val overlappingStateS = overlappingInfoS
        .pairWithLatestFrom(userAccountsS.filterNotNull())
        .map { (training, account) -> training.getPtOverlappingState(account) }
        .mergeWith(overlappingResetS)
        .startWith(null.optional)
        .shareStatesForever()

    // The cancelling flow receives its own forwarded UI events plus the start event above.
    val (ptCancellingStateS, ptCancellingOutputS) = ptCancellingFlow(
        Observable.merge(ptCancellingFlowEventsS, ptCancelStartS),
        isPtCancellingInProgressS,
        cancellingResultS,
        upcomingBookedTrainingS,
        scheduler
    )

    // Booking starts directly only when the click found no overlapping training; with an overlap
    // the user goes through the dialog instead.
    val startBookingS = overlappingInfoS.filter { it.value == null }
        .mapToLatestFrom(selectedClassesS)
        .filterNotNull()
        .map { ClassesBookingFlow.Event.StartBooking(it) }
        .shareEventsForever()

    // Read both by the booking flow model and by closeBookingDialogS below.
    val classesBookingFlowEventsS = Observable.merge(
        ofType<Event.ClassesBooking>().map { it.event },
        startBookingS
    ).shareEventsForever()

    val (classesBookingStateS, classesBookingOutputS) = classesBookingFlowModel(
        classesBookingFlowEventsS,
        isUserAGuestS,
        bookingInProgressS,
        lastBookingResultS,
        bookingsS
    )
    val chooseParticipantsS = ofType<Event.ChooseParticipants>().map { AppEvent.User.ChooseScreen(Screen.CLASSES_PARTICIPANTS) }
    // A Summary state marks a finished booking attempt; it drives both the result handling and the
    // refresh.
    val bookingFinishedS = classesBookingStateS.ofType<ClassesBookingFlow.State.Summary>()

    val privacySettingsScreenS = ofType<Event.OpenPrivacySettings>().map { AppEvent.User.ChooseScreen(Screen.SETTINGS_PRIVACY) }

    // Besides navigating, this also hides the reminder dialog and emits a settings update through
    // reminderDialogEventsS.
    val openReminderSettingsS = ofType<Event.OpenClassReminderSettings>().map { AppEvent.User.ChooseScreen(Screen.SETTINGS_CLASS_REMINDER) }

    // Starts false so the profile notice can be computed before privacy settings arrive.
    val showUserProfileS = privacySettingsS.map { it.showUserClassBookings }.startWith(false)
    // Dropped when no class is selected or the class has no trainer id.
    val chooseTrainerDetailsS = ofType<Event.ShowTrainerDetails>()
        .mapToLatestFrom(selectedClassesS)
        .map { it.value?.trainerId.optional }
        .filterNotNull()
        .map { AppEvent.User.Trainers.ChooseTrainerDetails(it) }
        .shareEventsForever()

    // Any result other than Success becomes an empty Optional.
    val bookingResultS = bookingFinishedS
        .map { (it.result as? FetchDataResult.Success<ClassBookingInfo>).optional }

    // Only successful results whose info says the user is signed up count.
    val bookingSuccessS = bookingResultS
        .filterNotNull()
        .filter { it.data.signedUp }
        .map { Unit }

    // Confirming answers are read from the booking flow's input events, not its state.
    val closeBookingDialogS = classesBookingFlowEventsS
        .ofType<ClassesBookingFlow.Event.Answer>()
        .filter { it.confirm }

    // Booking success and the confirming answer are combined by afterEachOneInOrderS, then kept
    // only while the latest reminder settings still ask for the dialog.
    val showClassReminderDialogS = afterEachOneInOrderS(
        bookingSuccessS,
        closeBookingDialogS,
        scheduler
    ).filterByOther(classReminderDialogSettingsS, showClassReminderDialog)

    val hideReminderDialogS = ofType<Event.HideClassReminderDialog>()

    val reminderDialogEventsS = Observable.merge(hideReminderDialogS, openReminderSettingsS)

    // Shown on a reminder trigger, hidden on hide or on opening reminder settings; starts hidden.
    val isReminderDialogVisibleS = Observable.merge(
        showClassReminderDialogS.map { true },
        reminderDialogEventsS.map { false }
    ).startWith(false)

    // No selected class counts as not signed up.
    val isSignedUpS = selectedClassesS.map { it.value?.signedUp ?: false }

    // True only when settings hide the user's bookings and the user is signed up: shown=false,
    // signed=true gives true; shown=true always gives false.
    val notifyProfileHiddenS = Observables.combineLatest(showUserProfileS, isSignedUpS)
        .map { (isShownInSettings, isSignedUp) -> if (!isShownInSettings) isSignedUp else false }

    val whoIsInEnabledS = featureSettingsS.map { it.enabled(DynamicFeature.CLASSES_WHO_IS_IN) }
    val isClassesRatingEnabledS =
        featureSettingsS.map { it.enabled(DynamicFeature.CLASSES_RATINGS) }

    // Empty when no class is selected or it has no trainer id; a missing name or position becomes
    // an empty string. For trainer id 7 and favourites {7}, the item is marked favourite.
    val trainerItemS = Observables.combineLatest(selectedClassesS, favouriteTrainersS) { selectedDetails, favouriteTrainers ->
        selectedDetails.value?.let { details ->
            details.trainerId?.let { id ->
                TrainerItem(
                    details.trainerId,
                    details.trainerName ?: "",
                    details.trainerPhotoUrl,
                    details.trainerPosition ?: "",
                    favouriteTrainers.contains(id)
                )
            }
        }.optional
    }.shareStatesForever()

    // Both hiding the dialog and opening its settings emit a reminder settings update.
    val reminderDialogSettingsUpdateS = reminderDialogEventsS
        .map { AppEvent.User.Settings.UpdateClassReminderDialogSettings }

    // Toggles the class type: a favourite is removed, any other is added, keyed by classTypeId.
    val changeIsFavouriteS = ofType<Event.ChangeIsFavourite>()
        .mapToLatestFrom(selectedClassesS)
        .filterNotNull()
        .map { it.isFavourite to it.classTypeId }
        .map { (isFavourite, classTypeId) ->
            if (isFavourite) AppEvent.User.Classes.RemoveFromFavourites(classTypeId)
            else AppEvent.User.Classes.AddToFavourites(classTypeId)
        }
        .shareEventsForever()

    // Only the first trigger in each 300 ms window passes; each passing trigger fans out into five
    // Refresh events, one per data type.
    val refreshS = Observable.merge(bookingFinishedS, ofType<Event.RefreshDetails>())
        .throttleFirst(300L, TimeUnit.MILLISECONDS)
        .flatMap {
            Observable.just(
                DataType.AccountSettings,
                DataType.Classes,
                DataType.Clubs,
                DataType.PersonalTrainings,
                DataType.Trainers
            )
        }.map { AppEvent.User.Refresh(it) }

    // startWith(false) gives the busy flag a value before either source emits.
    val isBusyS = isAppBusyS
        .startWith(false)
    val isBookedLoadingS =
        isBookedTrainingsLoadingS.startWith(false)

    // Busy while the app is busy or booked trainings are loading, as combined by or.
    val busyS = or(isBusyS, isBookedLoadingS)
        .shareStatesForever()

    // All outgoing app events merged into the one output stream.
    val eventsOutS = Observable.mergeArray(
        classesBookingOutputS,
        ptCancellingOutputS,
        chooseParticipantsS,
        chooseTrainerDetailsS,
        generateStreamingLinkS,
        privacySettingsScreenS,
        openReminderSettingsS,
        refreshS,
        changeIsFavouriteS,
        reminderDialogSettingsUpdateS
    )

    // Emits only after every input has emitted at least once, which is why several inputs start
    // with a default; Optional inputs are unwrapped to nullable fields.
    val state = Observables.combineLatest(
        combineLatest(busyS, selectedClassesS, whoIsInEnabledS, classesParticipantsS),
        combineLatest(classesBookingStateS, notifyProfileHiddenS, isClassesRatingEnabledS, isReminderDialogVisibleS),
        Observables.combineLatest(trainerItemS, overlappingStateS, ptCancellingStateS)
    ) { (isBusy, classes, whoIsInEnabled, classesParticipants),
        (classesBookingState, notifyProfileHidden, isClassesRatingEnabled, isClassReminderDialogVisible),
        (trainerItem, ptOverlappingState, cancellingPtState) ->
        ClassesDetails.State(
            isBusy,
            classes.value,
            classesParticipants,
            whoIsInEnabled,
            isClassesRatingEnabled,
            notifyProfileHidden,
            isClassReminderDialogVisible,
            trainerItem.value,
            ptOverlappingState.value,
            classesBookingState,
            cancellingPtState
        )
    }

    // The caller gets the screen state stream and the outgoing app events as a pair.
    state to eventsOutS
}
