/*
 * Builds the reactive model of the classes feature, turning user events, session state, the clock
 * and database-change ticks into a ClassesAppOutput of state streams plus a stream of app
 * commands. User events are split by type into booking, unbooking, rating, dismissal,
 * streaming-link and selection requests; the remote ones are paired with the latest user token and
 * sent to the repository or API functions. Each database ticker re-runs the matching loads with
 * the latest parameters, so lists follow stored data. Class and calendar-day filters are derived
 * from module, club choice, selected day and current time. Loaded classes pile up in a relay that
 * is emptied when clubs or tag change, and composeClassesAppOutput adds start values before
 * exposing everything.
 */
package com.talsatro.perfectgym.classes

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.CallSuccess
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.apiSuccessEmpty
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.ClassesAppOutput
import com.talsatro.perfectgym.data.ClassesDetails
import com.talsatro.perfectgym.data.ClassesFilter
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.DaysFilter
import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.DbClassesTag
import com.talsatro.perfectgym.data.DbClassesVisit
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.ShowInstagramProfile
import com.talsatro.perfectgym.data.StreamingLink
import com.talsatro.perfectgym.data.ofSelectedClasses
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.data.repo.FetchOutputI
import com.talsatro.perfectgym.db.loadFromDbSingle
import com.talsatro.perfectgym.entitiesendpoint.requests.RateClassParams
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.atEndOfDay
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.startWithNull
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.toLocalDateTime
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

/**
 * Storage and network work is injected as plain functions, so the wiring can run against any
 * implementation; the scheduler argument is used only for the one-second delay in the
 * not-logged-in branches of rating and dismissal.
 */
fun classesAppModel(
        eventS: Observable<AppEvent>,
        dataRepo: DataRepo,
        moduleS: Observable<Module>,
        userTokenS: Observable<Optional<String>>,
        selectedClubsIdsS: Observable<Optional<List<Long>>>,
        currentTimeS: Observable<Instant>,
        selectedCompanyIdS: Observable<Optional<Long>>,
        selectedRemoteAccountS: Observable<Optional<RemoteAccountDetails>>,
        dbChangeS: Observable<Unit>,
        dbLoadClassesDetails: (ClassesFilter) -> Single<List<ClassesDetails>>,
        dbLoadClassDetails: (Long) -> Single<FullClassesDetails>,
        dbLoadUpcomingClassesDetails: (Instant, Long?) -> Single<List<FullClassesDetails>>,
        dbLoadParticipantsOfClasses: (Long) -> Single<List<DbClassesParticipant>>,
        dbLoadUnratedClasses: () -> Single<List<DbClassesVisit>>,
        dbLoadBookings: () -> Single<List<DbClassBooking>>,
        dbLoadDaysWithClasses: (DaysFilter) -> Single<Set<LocalDate>>,
        dbLoadDaysWithBookedClasses: (DaysFilter) -> Single<Set<LocalDate>>,
        apiRateClasses: (String, RateClassParams) -> Single<EmptyResponse>,
        apiDismissClassRating: (String, Long) -> Single<EmptyResponse>,
        apiGenerateStreamingLink: (String, Long) -> Single<StreamingLink>,
        scheduler: Scheduler
): ClassesAppModelOutput {
    // Accumulated set of classes behind the visible list; it starts empty, is replaced after each
    // successful load by merging the new list into it, and is emptied when the club selection or
    // tag changes.
    val currentClassesS = BehaviorRelay.createDefault(emptySet<ClassesDetails>())

    val bookClassesS = eventS.ofType<AppEvent.User.Classes.Book>()
    // Each Book event is passed to the repository twice, its class id as the request and a Unit as
    // the trigger, so bookClassesS is subscribed more than once.
    val bookingStreamS = dataRepo.bookClass(userTokenS, bookClassesS.map { it.classId }, bookClassesS.map { })
            .streamS

    // Shared because it feeds cancelClassBooking twice (as request pairs and as trigger) and also
    // drives bookingInProgressS.
    val unbookRequestS = eventS.ofType<AppEvent.User.Classes.Unbook>()
            .map { it.bookingId to it.classId }
            .shareEventsForever()
    val cancelBookingStreamS = dataRepo.cancelClassBooking(userTokenS, unbookRequestS, unbookRequestS.map { })
            .streamS
    // Reduces the selected account to its id, absent when no account is selected.
    val selectedRemoteIdS = selectedRemoteAccountS.map { Optional(it.value?.id) }
            .shareStatesForever()

    val bookingResultS = Observable.merge(bookingStreamS, cancelBookingStreamS)
    // Starts with an empty value so the output has a last booking result before any booking or
    // cancellation happens.
    val lastBookingResultS = bookingResultS
            .startWithNull()
            .logAny("classes.lastBookingResultS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    // Every booking or cancellation outcome, plus a leading Unit on subscription, becomes a
    // trigger to refetch bookings data.
    val lastBookingChange: Observable<Unit> = lastBookingResultS.map { }.startWith(Unit)

    val bookingsFetchOutputS: FetchOutputI<CompanyDataI, FetchDataResult<AllData>> = dataRepo.fetchBookingsData(userTokenS, selectedCompanyIdS, selectedRemoteIdS, lastBookingChange.shareEventsForever())

    val loadClassesForDateRequestS = eventS.ofType<AppEvent.User.Classes.LoadClassesForDate>()
    // A chosen date becomes the instant its day starts in the app's time zone; before any choice
    // the first current time is used, or EPOCH if the clock stream completes without emitting.
    val selectedDayStartS = loadClassesForDateRequestS
            .map { it.date.atStartOfDay(DI.provideTimeZoneId()).toInstant() }
            .mergeWith(currentTimeS.first(Instant.EPOCH))

    val chooseClubClassesRequestS = eventS.ofType<AppEvent.User.Classes.ChooseClubClasses>()

    // Shared because it feeds the clearing subscription below, the reload trigger and the
    // published current filter.
    val classesFilterS = composeClassesFilterS(moduleS, chooseClubClassesRequestS, selectedClubsIdsS, selectedDayStartS, currentTimeS).shareStatesForever()

    // Clear the accumulated classes whenever the club selection or the tag changes
    classesFilterS
            .scan(ClassesFilter() to ClassesFilter()) { prev, new -> prev.second to new }
            .map { (old, new) ->
                old.selectedClubsIds != new.selectedClubsIds || old.tag != new.tag
            }
            .filter { it }
            .subscribeForever { currentClassesS.put(emptySet()) }

    // Re-emits the latest filter on every database change so the list reloads with unchanged
    // parameters.
    val classesFilterChangesS = Observable.merge(classesFilterS, dbChangeS.mapToLatestFrom(classesFilterS))

    // Returns a loading flag and the load results, both driven by the same shared trigger.
    val (isLoadingClassesS, loadClassesDetailsOutputS) = loadClassesDetails(classesFilterChangesS.shareEventsForever(), dbLoadClassesDetails)
    // Only successful loads reach the list; failures go into the merged failure stream, and the
    // empty start value gives the list a value at once.
    val classesListS = loadClassesDetailsOutputS
            .ofType<DbLoadResult.Success<List<ClassesDetails>>>()
            .map { it.data }
            .startWith(emptyList<ClassesDetails>())
            .logAny("classes.classesListS", level= LogLevel.VERBOSE)

    val classesListStateS = classesListS.shareStatesForever()

    // Merges each loaded list into the accumulated set. Example: current {A id 1, B id 2} and
    // loaded {B' id 2, C id 3} give {A, B', C}.
    val classesS = classesListStateS
            .withLatestFrom(currentClassesS) { classes, current -> combineClasses(current, classes)}
    // Feeding the result back into the relay does not loop, because withLatestFrom only samples
    // currentClassesS and emits only when a new list arrives.
    classesS.subscribeForever { currentClassesS.put(it) }

    // Day filters ignore the selected day and use only the clock, so the calendar covers a range
    // that does not shift with the chosen date.
    val daysFilterS = composeDaysFilterS(moduleS, chooseClubClassesRequestS, selectedClubsIdsS, currentTimeS)

    // Shared because both date loads below subscribe to it.
    val daysFilterChangeS = daysFilterS
            .mergeWith(dbChangeS.mapToLatestFrom(daysFilterS))
            .shareEventsForever()

    val daysWithClassesS =
            loadDates(daysFilterChangeS, dbLoadDaysWithClasses)
                    .shareStatesForever()

    val daysWithBookedClassesS =
            loadDates(daysFilterChangeS, dbLoadDaysWithBookedClasses)
                    .shareStatesForever()

    // Unrated visits load only on database changes, so nothing is emitted until the first change
    // arrives.
    val unratedClassesS = loadUnratedClasses(dbLoadUnratedClasses, dbChangeS).shareStatesForever()

    // Reloads when the time, the company or the database changes.
    val upcomingClassesS = loadUpcomingClassesDetails(currentTimeS, selectedCompanyIdS, dbChangeS, dbLoadUpcomingClassesDetails)
            .shareStatesForever()

    val selectedClassesIdFromEvent = eventS.ofSelectedClasses()
    val requestedClassesIdListS = eventS.ofType<AppEvent.User.Classes.ChooseClassesOfTypeDetails>().map { it.classesId }
    val requestedClassesWithIdBookingS = eventS.ofType<AppEvent.User.Classes.ChooseClassesDetailsForBooking>().map { it.classesId }

    // Three different events can pick which class's details are shown; the latest of any of them
    // wins.
    val selectedClassesIdS = selectedClassesIdFromEvent
            .mergeWith(requestedClassesIdListS)
            .mergeWith(requestedClassesWithIdBookingS)

    // Starts with an empty value so downstream state exists before any choice; filterNotNull later
    // passes on only real ids.
    val selectedClassesIdStateS = selectedClassesIdS
            .startWithNull()
            .logAny("classes.selectedClassesIdS", level= LogLevel.VERBOSE)
            .shareStatesForever()

    // Loads the selected class when the id changes and again on every database change, reusing the
    // latest id; switchMapSingle drops a pending load when a newer trigger arrives, and errors
    // become Failure results instead of ending the stream.
    val selectedClassesS = selectedClassesIdStateS.filterNotNull().map { }.mergeWith(dbChangeS)
            .mapToLatestFrom(selectedClassesIdStateS.filterNotNull())
            .switchMapSingle { classesId ->
                dbLoadClassDetails(classesId)
                        .map<DbLoadResult<FullClassesDetails>> { DbLoadResult.Success(it) }
                        .onErrorReturn { DbLoadResult.Failure(it) }
            }

    // Participants follow the same trigger rules as the selected class details.
    val selectedClassesParticipantsS = loadParticipantsOfClasses(selectedClassesIdStateS.filterNotNull(), dbLoadParticipantsOfClasses, dbChangeS).shareEventsForever()

    val rateClassesS = eventS.ofType<AppEvent.User.Classes.RateClass>().shareEventsForever()
    val ratingResultS = rateClasses(userTokenS, rateClassesS, apiRateClasses, scheduler).shareEventsForever()

    val dismissClassRatingS = eventS.ofType<AppEvent.User.Classes.DismissRating>().shareEventsForever()
    val dismissRatingResultS = dismissClassesRating(userTokenS, dismissClassRatingS, apiDismissClassRating, scheduler).shareEventsForever()
    // Every rating outcome, success or failure, triggers a ratings refetch.
    val rateClassResultS = ratingResultS.ofType<ApiResult<*>>()
    // Only refresh requests for the Classes data type trigger a ratings refetch.
    val refreshRatingsS = eventS
            .ofType<AppEvent.User.Refresh<*>>()
            .filter { it.type is DataType.Classes }

    // Only successful dismissals trigger a refetch; failed ones only reach the failure stream.
    val dismissSuccessS = dismissRatingResultS
            .ofType<CallSuccess<*>>()

    // Unified ratings refetch trigger, mapped to Unit because the three sources carry different
    // types.
    val fetchOnRatingsChangeS: Observable<Unit> = Observable.merge<Any>(
            rateClassResultS,
            refreshRatingsS,
            dismissSuccessS)
            .map { }

    val ratingsFetchOutputS: FetchOutputI<CompanyDataI, FetchDataResult<AllData>> = dataRepo.fetchClassesRatings(userTokenS, selectedCompanyIdS, selectedRemoteIdS, fetchOnRatingsChangeS.shareEventsForever())

    // Bookings are read from the database on each change, with outcomes wrapped in DbLoadResult.
    val classBookingDataS = dbChangeS.loadFromDbSingle { dbLoadBookings() }
    // distinctUntilChanged keeps an identical reloaded list from being re-emitted to the UI.
    val bookingsS = classBookingDataS
            .ofType<DbLoadResult.Success<List<DbClassBooking>>>()
            .map { it.data }
            .distinctUntilChanged()
            .shareStatesForever()

    val bookJustStartedS = bookClassesS.map { true }
    val unbookJustStartedS = unbookRequestS.map { true }
    // Any emission of the bookings fetch stream clears the in-progress flag, while a Book or
    // Unbook event sets it. Example: Book gives true, the next fetch emission gives false.
    val calledTimesS = bookingsFetchOutputS.streamS
            .map { false }
            .mergeWith(bookJustStartedS)
            .mergeWith(unbookJustStartedS)

    // Starts false and drops repeats, so the flag only emits when it actually flips.
    val bookingInProgressS = calledTimesS
            .startWith(false)
            .distinctUntilChanged()
            .logAny("classes.bookingInProgressS", level= LogLevel.VERBOSE)
            .shareStatesForever()

    val generateStreamingLinkRequestS = eventS.ofType<AppEvent.User.Classes.GenerateStreamingLink>().shareEventsForever()
    // Shared as state so the command below and the failure merge use one request per event.
    val streamingLinkS = generateStreamingLink(generateStreamingLinkRequestS, userTokenS, apiGenerateStreamingLink).shareStatesForever()

    val showIgProfileRequestS = eventS.ofType<AppEvent.User.Classes.ShowInstagramProfile>()
    val showIgProfileAppCommandS = showIgProfileRequestS.map<AppCommand> { ShowInstagramProfile(it.url) }
    // Success data is cast to String because generateStreamingLink wraps the link's url as
    // ApiResult<String>.
    val openBrowserAppCommandS = streamingLinkS.ofType<ApiResult.Success<*>>().map<AppCommand> { OpenBrowser(it.data as String) }

    // Failures from twelve sources are merged into one stream for the UI, next to the state
    // streams and the two command sources.
    return ClassesAppModelOutput(output = composeClassesAppOutput(classesFilterS, currentClassesS, selectedClassesS, upcomingClassesS, selectedClassesParticipantsS,
            unratedClassesS, daysWithClassesS, daysWithBookedClassesS, bookingsFetchOutputS.streamS, ratingsFetchOutputS.streamS,
            Observable.mergeArray(
                    bookingStreamS.ofType<Failure>(),
                    dismissRatingResultS.ofType<Failure>(),
                    streamingLinkS.ofType<Failure>(),
                    bookingsFetchOutputS.streamS.ofType<Failure>(),
                    ratingsFetchOutputS.streamS.ofType<Failure>(),
                    loadClassesDetailsOutputS.ofType<Failure>(),
                    daysWithBookedClassesS.ofType<Failure>(),
                    daysWithClassesS.ofType<Failure>(),
                    classBookingDataS.ofType<Failure>(),
                    selectedClassesParticipantsS.ofType<Failure>(),
                    ratingResultS.ofType<Failure>(),
                    cancelBookingStreamS.ofType<Failure>()),

                bookingInProgressS, lastBookingResultS, bookingsS, isLoadingClassesS),
                ofAppCommand = Observable.merge(showIgProfileAppCommandS, openBrowserAppCommandS)
        )
}

// Keeps previously loaded classes, replacing those with the same id by the freshly loaded ones
private fun combineClasses(old: Collection<ClassesDetails>, new: Collection<ClassesDetails>): Set<ClassesDetails> {
    val combinedList: MutableSet<ClassesDetails> = mutableSetOf()
    combinedList.addAll(old)
    // Removing by id before adding means a refreshed class replaces its older copy instead of
    // sitting next to it whenever the two objects are not equal.
    combinedList.removeAll { classes ->
        new.map { it.id }.contains(classes.id)
    }
    combinedList.addAll(new)
    return combinedList.toSet()
}

/**
 * switchMapSingle drops a pending load when a newer filter arrives, and errors become Failure
 * values so the stream never terminates on a failed query.
 */
fun loadDates(
        triggerS: Observable<DaysFilter>,
        dbLoadDates: (DaysFilter) -> Single<Set<LocalDate>>
): Observable<DbLoadResult<Set<LocalDate>>> {
    return triggerS.switchMapSingle { filter ->
        dbLoadDates(filter)
                .map<DbLoadResult<Set<LocalDate>>> { DbLoadResult.Success(it) }
                .onErrorReturn { DbLoadResult.Failure(it) }
    }
}

/**
 * flatMapSingle, not switchMapSingle, so every link request completes even when a newer one
 * arrives. Without a token the result is a not-logged failure after one second on the default io
 * scheduler.
 */
private fun generateStreamingLink(requestS: Observable<AppEvent.User.Classes.GenerateStreamingLink>,
                                  userTokenS: Observable<Optional<String>>,
                                  apiGenerateStreamingLink: (String, Long) -> Single<StreamingLink>,
                                  scheduler: Scheduler = Schedulers.io()
): Observable<ApiResult<String>> =
        requestS.map { it.classId }
                .pairWithLatestFrom(userTokenS)
                .flatMapSingle { (classesId, token) ->
                    when (token.value) {
                        // The one-second timer delays the not-logged failure; observeOn keeps the
                        // result on the same scheduler.
                        null -> Single.timer(1, TimeUnit.SECONDS, scheduler).map<ApiResult<String>> { ApiResult.Failure(DI.translate(R.string.android_error_not_logged)) }.observeOn(scheduler)
                        else -> {
                            // The null case is handled in the branch above, so the token is
                            // present here.
                            apiGenerateStreamingLink(token.value!!, classesId)
                                    .map<ApiResult<String>> { ApiResult.Success(it.url) }
                                    .onErrorReturn { ApiResult.Failure(it) }
                        }
                    }
                }


/**
 * flatMapSingle lets every filter's load finish, so each result reaches the accumulated set;
 * results may arrive out of order when loads overlap.
 */
private fun loadClassesDetails(
        triggerS: Observable<ClassesFilter>,
        dbLoadClassesDetails: (ClassesFilter) -> Single<List<ClassesDetails>>
): Pair<Observable<Boolean>, Observable<DbLoadResult<List<ClassesDetails>>>> {
    // Shared so the one upstream subscription drives both the loads and the loading flag.
    val sharedTriggerS = triggerS.shareEventsForever()
    val sharedResultS = sharedTriggerS
            .flatMapSingle { filter ->
                dbLoadClassesDetails(filter)
                        .map<DbLoadResult<List<ClassesDetails>>> { DbLoadResult.Success(it) }
                        .onErrorReturn { DbLoadResult.Failure(it) }
            }.shareEventsForever()
    // The flag turns true on each trigger and false on each result, success or failure.
    val isLoadingS = Observable.merge(
            sharedTriggerS.map { true },
            sharedResultS.map { false }
    ).shareStatesForever()
    return isLoadingS to sharedResultS
}

/**
 * Parameters are the latest time and company; a missing company is passed on as null.
 */
private fun loadUpcomingClassesDetails(currentTimeS: Observable<Instant>,
                                       companyIdS: Observable<Optional<Long>>,
                                       dbChangeS: Observable<Unit>,
                                       dbLoadUpcomingClassesDetails: (Instant, Long?) -> Single<List<FullClassesDetails>>
): Observable<DbLoadResult<List<FullClassesDetails>>> {
    // combineLatest waits until both the clock and the company have emitted before the first load.
    val upcomingClassesParamsS = Observables.combineLatest(currentTimeS, companyIdS)
    return upcomingClassesParamsS
            .mergeWith(dbChangeS.mapToLatestFrom(upcomingClassesParamsS))
            .switchMapSingle { (currentTime, optionalCompanyId) ->
                dbLoadUpcomingClassesDetails(currentTime, optionalCompanyId.value)
                        .map<DbLoadResult<List<FullClassesDetails>>> { DbLoadResult.Success(it) }
                        .onErrorReturn { DbLoadResult.Failure(it) }
            }
}

private fun loadUnratedClasses(
        dbLoadClassesToRate: () -> Single<List<DbClassesVisit>>,
        dbChangeS: Observable<Unit>
): Observable<DbLoadResult<List<DbClassesVisit>>> {
    // Each database change restarts the query and drops any still-running one.
    return dbChangeS
            .switchMapSingle {
                dbLoadClassesToRate()
                        .map<DbLoadResult<List<DbClassesVisit>>> { DbLoadResult.Success(it) }
                        .onErrorReturn { DbLoadResult.Failure(it) }
            }
}

/**
 * Reloads on a new class id and on each database change with the latest id; newer triggers drop
 * pending loads.
 */
fun loadParticipantsOfClasses(
        selectedClassesIdS: Observable<Long>,
        dbLoadParticipantsOfClasses: (Long) -> Single<List<DbClassesParticipant>>,
        dbChangeS: Observable<Unit>
): Observable<DbLoadResult<List<DbClassesParticipant>>> = selectedClassesIdS
        .mergeWith(dbChangeS.mapToLatestFrom(selectedClassesIdS))
        .switchMapSingle { classesId ->
            dbLoadParticipantsOfClasses(classesId)
                    .map<DbLoadResult<List<DbClassesParticipant>>> { DbLoadResult.Success(it) }
                    .onErrorReturn { DbLoadResult.Failure(it) }
        }

/**
 * withLatestFrom drops rating requests made before any token value exists, and switchMapSingle
 * cancels a pending rating when a newer one comes in. Failures are built with a second argument of
 * false, unlike the other calls in this file.
 */
private fun rateClasses(tokenS: Observable<Optional<String>>,
                        rateClassesRequestsS: Observable<AppEvent.User.Classes.RateClass>,
                        apiRateClasses: (String, RateClassParams) -> Single<EmptyResponse>,
                        scheduler: Scheduler
): Observable<ApiResult<EmptyResponse>> {
    return rateClassesRequestsS
            .map { it.toRequestParams() }
            .withLatestFrom(tokenS) { classesId, optional -> optional.value to classesId }
            .switchMapSingle { (token, params) ->
                when (token) {
                    // Without a token the failure is delayed by one second on the injected
                    // scheduler.
                    null -> Single.timer(1, TimeUnit.SECONDS, scheduler).map<ApiResult<EmptyResponse>> { ApiResult.Failure(DI.translate(R.string.android_error_not_logged)) }
                    else -> {
                        apiRateClasses(token, params)
                                .map<ApiResult<EmptyResponse>> { apiSuccessEmpty }
                                .onErrorReturn { ApiResult.Failure(it, false) }
                    }
                }
            }
}

/**
 * Same token handling as rateClasses: requests before the first token value are dropped and a
 * newer dismissal cancels a pending one.
 */
private fun dismissClassesRating(userTokenS: Observable<Optional<String>>,
                                 dismissRequestsS: Observable<AppEvent.User.Classes.DismissRating>,
                                 apiDismissClassRating: (String, Long) -> Single<EmptyResponse>,
                                 scheduler: Scheduler
): Observable<ApiResult<EmptyResponse>> =
        dismissRequestsS.map { it.id }
                .withLatestFrom(userTokenS) { classesId, optional -> optional.value to classesId }
                .switchMapSingle { (token, classVisitId) ->
                    when (token) {
                        null -> Single.timer(1, TimeUnit.SECONDS, scheduler).map<ApiResult<EmptyResponse>> { ApiResult.Failure(DI.translate(R.string.android_error_not_logged)) }
                        else -> {
                            apiDismissClassRating(token, classVisitId).map<ApiResult<EmptyResponse>> { apiSuccessEmpty }
                                    .onErrorReturn { ApiResult.Failure(it) }
                        }
                    }
                }

/**
 * Maps the event's id and rating into the API request body.
 */
private fun AppEvent.User.Classes.RateClass.toRequestParams() = RateClassParams(id, rating)

/**
 * Builds the list filter from tag and clubs, plus a time window around the selected day bounded by
 * now and by the end of the thirteenth day from now.
 */
fun composeClassesFilterS(moduleS: Observable<Module>,
                          chooseClubClassesAppEventS: Observable<AppEvent.User.Classes.ChooseClubClasses>,
                          selectedClubIdListS: Observable<Optional<List<Long>>>,
                          selectedDayStartS: Observable<Instant>,
                          currentTimeS: Observable<Instant>
): Observable<ClassesFilter> {
    // Entering the classes module resets the tag to none; the start value lets combineLatest emit
    // before any module event.
    val nullTagS = moduleS.filter { it == Module.CLASSES }.map { (null as DbClassesTag?).optional }.startWith((null as DbClassesTag?).optional)
    // Repeated identical club lists are dropped so they do not reset a tag chosen through the
    // event below.
    val distinctClubIdListS = selectedClubIdListS.distinctUntilChanged()
    // Choosing club classes sets both the tag and a one-club list, overriding the selection until
    // the club selection or the module emits again.
    val classesTagAppEventS = chooseClubClassesAppEventS.map { it -> it.classesTag.optional to (listOf(it.clubId).optional) }
    // Whichever path emitted last decides the tag and clubs.
    val classesTagAndSelectedClubIdsS = Observables.combineLatest(nullTagS, distinctClubIdListS)
            .mergeWith(classesTagAppEventS)
    // Starts one day before the selected day, but never earlier than now
    val fromTimeS = Observable.combineLatest(selectedDayStartS, currentTimeS, BiFunction<Instant, Instant, Instant> { start, current ->
        var instant = start.minus(1L, ChronoUnit.DAYS)
        // Example: with the selected day being today, a day earlier is already in the past, so the
        // window starts now; with the selected day three days ahead, it starts two days ahead at
        // the same hour as the day start.
        if (instant <= current) {
            instant = current
        }
        instant
    })
            .shareStatesForever()
    // Upper bound of the window: thirteen days after the current time, passed through atEndOfDay.
    val toTimeSupS = currentTimeS.map {
        it.plus(13L, ChronoUnit.DAYS).atEndOfDay()
    }
            .shareStatesForever()
    // Ends with the day after the selected one, but never later than the upper bound
    val toTimeInfS = Observable.combineLatest(selectedDayStartS, toTimeSupS, BiFunction<Instant, Instant, Instant> { start, toSup ->
        var instant = start.plus(1L, ChronoUnit.DAYS).atEndOfDay()
        // Example: selecting today ends the window with tomorrow; selecting the day thirteen days
        // ahead gives a value past the bound, so the bound is used.
        if (instant >= toSup) {
            instant = toSup
        }
        instant
    }).shareStatesForever()
    // distinctUntilChanged stops an equal filter from triggering another load, for example when
    // only the clock ticks but the clamped bounds stay the same.
    return Observable.combineLatest(classesTagAndSelectedClubIdsS, fromTimeS, toTimeInfS, Function3<Pair<Optional<DbClassesTag>, Optional<List<Long>>>, Instant, Instant, ClassesFilter> { pair, from, to ->
        ClassesFilter(from, to, pair.first.value, pair.second.value)
    })
            .distinctUntilChanged()
            .shareStatesForever()
}

/**
 * Uses the same tag and club rules as the classes filter but no day window, only the current time.
 */
fun composeDaysFilterS(moduleS: Observable<Module>,
                       chooseClubClassesAppEventS: Observable<AppEvent.User.Classes.ChooseClubClasses>,
                       selectedClubIdListS: Observable<Optional<List<Long>>>,
                       currentTimeS: Observable<Instant>
): Observable<DaysFilter> {
    val nullTagS = moduleS.filter { it == Module.CLASSES }.map { (null as DbClassesTag?).optional }.startWith((null as DbClassesTag?).optional)
    val distinctClubIdListS = selectedClubIdListS.distinctUntilChanged()
    val classesTagAppEventS = chooseClubClassesAppEventS.map { it -> it.classesTag.optional to (listOf(it.clubId).optional) }
    val classesTagAndSelectedClubIdsS = Observables.combineLatest(nullTagS, distinctClubIdListS)
            .mergeWith(classesTagAppEventS)

    // Each clock tick yields a new filter, so day sets reload as time moves unless the filter is
    // equal to the previous one.
    return Observable.combineLatest(classesTagAndSelectedClubIdsS, currentTimeS, BiFunction<Pair<Optional<DbClassesTag>, Optional<List<Long>>>, Instant, DaysFilter> { tag, currentDate ->
        DaysFilter(currentDate, tag.first.value, tag.second.value)
    }).distinctUntilChanged().shareStatesForever()
}

/**
 * Turns result streams into state streams with start values; failures are dropped here because
 * they already reach failureS.
 */
private fun composeClassesAppOutput(
        classesFilterS: Observable<ClassesFilter>,
        classesS: Observable<Set<ClassesDetails>>,
        selectedClassS: Observable<DbLoadResult<FullClassesDetails>>,
        loadClassesDetailsResultS: Observable<DbLoadResult<List<FullClassesDetails>>>,
        loadParticipantsOfClassesResultS: Observable<DbLoadResult<List<DbClassesParticipant>>>,
        loadClassesToRateResultS: Observable<DbLoadResult<List<DbClassesVisit>>>,
        loadDaysWithClassesResultS: Observable<DbLoadResult<Set<LocalDate>>>,
        loadDaysWithBookedClassesResultS: Observable<DbLoadResult<Set<LocalDate>>>,
        fetchBookingDataResultS: Observable<FetchDataResult<AllData>>,
        fetchClassesRatingsResultS: Observable<FetchDataResult<AllData>>,
        failureS: Observable<Failure>,
        bookingInProgressS: Observable<Boolean>,
        lastBookingResultS: Observable<Optional<FetchDataResult<ClassBookingInfo>>>,
        bookingS: Observable<List<DbClassBooking>>,
                         isLoadingClassesS: Observable<Boolean>

): ClassesAppOutput {
    // Sorted by start time converted to local date-time.
    val sortedClassesS = classesS.map { it.toList().sortedBy { it.startDate.toLocalDateTime() } }.shareStatesForever()
    // An empty filter is published first so the UI has a value before the real filter is computed.
    val classesFilterStateS = classesFilterS.startWith(ClassesFilter()).logAny("classes.classesFilterS", level= LogLevel.VERBOSE).shareStatesForever()
    // Empty until the first successful load; a failed load leaves the previous class in place.
    val selectedClassS = selectedClassS
            .ofType<DbLoadResult.Success<FullClassesDetails>>()
            .map { it.data.optional }
            .startWith(Optional(null))
            .shareStatesForever()
    val participantsOfSelectedClassS = loadParticipantsOfClassesResultS
            .ofType<DbLoadResult.Success<List<DbClassesParticipant>>>()
            .map { it.data }
            .startWith(emptyList<DbClassesParticipant>())
            .logAny("classes.selectedClassesParticipantsS", level= LogLevel.VERBOSE)
            .shareStatesForever()
    val classesDetailsS = loadClassesDetailsResultS
            .ofType<DbLoadResult.Success<List<FullClassesDetails>>>()
            .map { it.data }
            .startWith(emptyList<FullClassesDetails>())
            .logAny("classes.classesUpcomingS", level= LogLevel.VERBOSE)
            .shareStatesForever()
    val classesToRateS = loadClassesToRateResultS
            .ofType<DbLoadResult.Success<List<DbClassesVisit>>>()
            .map { it.data }
            .startWith(emptyList<DbClassesVisit>())
            .shareStatesForever()
    val daysWithClassesS = loadDaysWithClassesResultS
            .ofType<DbLoadResult.Success<Set<LocalDate>>>()
            .map { it.data }
            .startWith(emptySet<LocalDate>())
            .shareStatesForever()
    val daysWithBookedClassesS = loadDaysWithBookedClassesResultS
            .ofType<DbLoadResult.Success<Set<LocalDate>>>()
            .map { it.data }
            .startWith(emptySet<LocalDate>())
            .shareStatesForever()

    // Published as the output's dbChangeS; it fires after each successful bookings or ratings
    // fetch.
    val myClassesTriggerS = Observable.merge(
            fetchBookingDataResultS.ofType<CallSuccess<*>>(),
                fetchClassesRatingsResultS.ofType<CallSuccess<*>>())
        .map {  }
    return ClassesAppOutput(
            currentListS = sortedClassesS,
            currentFilterS = classesFilterStateS,
            selectedClassS = selectedClassS,
            selectedClassesParticipantsS = participantsOfSelectedClassS,
            upcomingS = classesDetailsS,
            classesToRateS = classesToRateS,
            dbChangeS = myClassesTriggerS,
            failureS = failureS,
            bookingInProgressS = bookingInProgressS,
            lastBookingResultS = lastBookingResultS,
            bookingsS = bookingS,
            isLoadingClassesS = isLoadingClassesS,
                        daysWithClassesS = daysWithClassesS,
            daysWithBookedClassesS  = daysWithBookedClassesS
    )
}
