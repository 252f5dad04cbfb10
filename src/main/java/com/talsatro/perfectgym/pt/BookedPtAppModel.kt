/*
 * Builds the reactive model for the booked personal trainings screen. User refresh events, company
 * changes and successful book or cancel results trigger a remote fetch through the data
 * repository, and every database change reloads the stored bookings. The stored bookings are
 * joined with the club and trainer lists into a list of display items sorted by start time.
 * Failures from both the remote fetch and the database load become notification commands, returned
 * together with the list, the loading flag and the refresh signal.
 */
package com.talsatro.perfectgym.pt

import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.BookedPersonalTraining
import com.talsatro.perfectgym.data.BookedPtAppOutput
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbPersonalTrainingBooking
import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.db.loadFromDbSingle
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.toInstant
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.ofType

/**
 * The parameters are only transformed and combined here, and dbLoadPersonalTrainingBookings is
 * invoked again for each database change signal.
 */
fun bookedPtAppModel(
        eventS: Observable<AppEvent>,
        tokenS: Observable<Optional<String>>,
        selectedCompanyIds: Observable<Optional<Long>>,
        selectedRemoteAccountS: Observable<Optional<RemoteAccountDetails>>,
        clubsS: Observable<List<DbClub>>,
        trainersS: Observable<List<DbTrainer>>,
        dbChangeS: Observable<Unit>,
        dataRepo: DataRepo,
        dbLoadPersonalTrainingBookings: () -> Single<List<DbPersonalTrainingBooking>>,
        ptBookingResultS: Observable<Optional<FetchDataResult<Long>>>,
        ptCancellingResultS: Observable<Optional<FetchDataResult<Long>>>): BookedPtAppModelOutput {
    // Only successful results pass, so an empty optional or a failed booking does not trigger a
    // refetch.
    val afterNewPtBooked = ptBookingResultS.filterNotNull().ofType<FetchDataResult.Success<Long>>()
    // Works the same way for cancellations: only a successful cancellation leads to a new fetch.
    val afterPtCanceled = ptCancellingResultS.filterNotNull().ofType<FetchDataResult.Success<Long>>()
    // A refresh of all data and a refresh of only personal trainings both end in the same fetch
    // below.
    val refreshAllS = eventS.ofType<AppEvent.User.Refresh<*>>()
            .filter { it.type is DataType.All }
    val refreshPersonalTrainingsS = eventS.ofType<AppEvent.User.Refresh<*>>()
            .filter { it.type is DataType.PersonalTrainings }
    // Any of these triggers a new fetch of the booked trainings
    val allRefreshS = Observable.mergeArray(
            refreshAllS,
            refreshPersonalTrainingsS,
            eventS.ofType<AppEvent.User.PersonalTrainings.RefreshTrainings>(),
            afterNewPtBooked,
            afterPtCanceled,
            selectedCompanyIds.distinctUntilChanged()
    ).map { Unit }.shareEventsForever()
    // With no account selected, this emits an empty optional
    // rather than dropping the value. The fetch therefore still sees the account being cleared.
    val selectedRemoteAccountIdOptionalS = selectedRemoteAccountS.map { Optional(it.value?.id) }
    // The repository gets the token, company id, account id and refresh trigger, and returns both
    // a result stream and a loading flag.
    val fetchOutput = dataRepo.fetchPersonalTrainingBookings(
            tokenS,
            selectedCompanyIds,
            selectedRemoteAccountIdOptionalS.shareStatesForever(),
            allRefreshS)
    val ptBookingsResultS = fetchOutput.streamS
    val isLoadingS = fetchOutput.isLoadingS.shareStatesForever()
    // Only successful fetches count as refreshed; fetch failures are routed to the commands
    // further down.
    val fetchBookedTrainingsSuccessS = ptBookingsResultS
            .ofType<FetchDataResult.Success<AllData>>().shareEventsForever()
    val refreshedS = fetchBookedTrainingsSuccessS
            .map { Unit }.shareEventsForever()
    // startWith(Unit) makes the first database load run at once instead of waiting for the first
    // change notification.
    val loadPtBookingsResultS = dbChangeS.startWith(Unit)
            .shareEventsForever()
            .loadFromDbSingle { dbLoadPersonalTrainingBookings() }
            .shareStatesForever()
    // A failed load emits nothing here, so downstream consumers keep the last successfully loaded
    // list.
    val ptBookingsS = loadPtBookingsResultS
            .ofType<DbLoadResult.Success<List<DbPersonalTrainingBooking>>>()
            .map { it.data }
            .shareStatesForever()
    // Rebuilds whenever bookings, clubs or trainers change, and emits nothing until each of the
    // three has emitted once. Clubs and trainers are matched by id; a missing match leaves the
    // club or trainer name empty. A cancelled booking is left out.
    val bookedPersonalTrainingsS = Observable.combineLatest(
            ptBookingsS,
            clubsS,
            trainersS,
            Function3 { bookings: List<DbPersonalTrainingBooking>, clubs: List<DbClub>, trainers: List<DbTrainer> ->
                bookings.filterNot { it.isCanceled }.map { booking ->
                    Triple(booking,
                           clubs.firstOrNull { it.id == booking.clubId },
                           trainers.firstOrNull { it.id == booking.trainerId })
                            .toBookedPersonalTraining()
                }
            })
            .map { trainings -> trainings.sortedBy { it.startDateTime.toInstant() } }
            .distinctUntilChanged()
            .shareStatesForever()
    // Failure results are picked out of both the remote fetch stream and the database load stream,
    // so either kind of error produces a notification.
    val appCommandS = composeBookedPtAppCommands(
            ptBookingsResultS.ofType<Failure>(),
            loadPtBookingsResultS.ofType<Failure>())
    // The screen output holds the sorted list, the loading flag and the refresh signal, while
    // commands are kept separate.
    return BookedPtAppModelOutput(
            output = BookedPtAppOutput(
                    bookedPersonalTrainingsS,
                    isLoadingS,
                    refreshedS),
            appCommands = appCommandS)
}

/**
 * Accepts any number of failure streams and merges them into one. The cast widens the notify
 * commands to AppCommand for callers.
 */
private fun composeBookedPtAppCommands(vararg failureS: Observable<Failure>): Observable<AppCommand> =
        Observable.merge(failureS.asIterable())
                .mapToNotifyAppCommandS()
                .cast(AppCommand::class.java)
                .shareEventsForever()

/**
 * A missing club or trainer gives an empty name, but the trainer photo url stays null when no
 * trainer matched.
 */
private fun Triple<DbPersonalTrainingBooking, DbClub?, DbTrainer?>.toBookedPersonalTraining() =
        BookedPersonalTraining(name = first.name.orEmpty(),
                               startDateTime = first.startDate,
                               endDateTime = first.endDate,
                               clubName = second?.name.orEmpty(),
                               bookingId = first.id,
                               trainerName = third?.displayName.orEmpty(),
                               trainerUrl = third?.photoUrl)
