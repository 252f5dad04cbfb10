/*
 * Builds the reactive model for the personal-training screen from app events, the auth token, the
 * selected club and database-change signals. Booking and cancel events become request parameters
 * for the data repo, and successful results, like refresh events, re-request the trainings list
 * for the current token, club and chosen trainer. Fetched trainings are joined with trainer and
 * training-type rows from the database into slots, kept only for the club's available products
 * and, once a start time is picked, for that time. Slot lists, loading flags and the last booking
 * and cancel results form the output, while load failures for types, trainers, products and
 * trainings become notification commands.
 */
package com.talsatro.perfectgym.pt

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AvailableProduct
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbPersonalTrainingType
import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.data.PersonalTraining
import com.talsatro.perfectgym.data.PersonalTrainingSlot
import com.talsatro.perfectgym.data.PtAppOutput
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.db.loadFromDbSingle
import com.talsatro.perfectgym.entitiesendpoint.requests.BookPersonalTrainingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.CancelPersonalTrainingParams
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.startWithNull
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import java.util.concurrent.TimeUnit

/**
 * Wires all streams once and returns them unsubscribed; the injected loader functions and the
 * scheduler let callers supply the data sources and timing.
 */
@Suppress("LongParameterList", "MagicNumber")
fun personalTrainingsAppModel(
        eventS: Observable<AppEvent>,
        dataRepo: DataRepo,
        tokenS: Observable<Optional<String>>,
        selectedClubS: Observable<Optional<DbClub>>,
        dbChangeS: Observable<Unit>,
        apiGetPersonalTrainings: (String, Long, Long) -> Single<List<PersonalTraining>>,
        dbLoadPersonalTrainingTypes: (Long) -> Single<List<DbPersonalTrainingType>>,
        dbLoadTrainersForClub: (Long) -> Single<List<DbTrainer>>,
        dbLoadAvailableProductsFromClub: (Long) -> Single<List<AvailableProduct>>,
        scheduler: Scheduler
): PtAppModelOutput {
    val chooseTrainerEventS = eventS.ofType<AppEvent.User.Trainers.PtChooseTrainerDetails>()
    // Repeated choices of the same trainer are dropped, so reselecting one does not refetch
    // trainings.
    val trainerIdS = chooseTrainerEventS
            .map { it.trainerId }
            .distinctUntilChanged()
            .shareStatesForever()

    val bookEventS = eventS.ofType<AppEvent.User.PersonalTrainings.Book>()
    // Each Book event carries everything the request needs, so the params are built from the event
    // alone without reading other state.
    val bookParamsS = bookEventS.map {
        BookPersonalTrainingParams(
                it.clubId,
                it.instructorId,
                it.personalTrainingTypeId,
                it.startDate
        )
    }.shareEventsForever()
    // Emits once per booking so the repo gets one trigger for each set of params.
    val bookPtS = bookParamsS.map { Unit }
    val bookPtLoader = dataRepo.bookPt(tokenS, bookParamsS, bookPtS)
    // The result is started with an empty value so subscribers have a state before any booking;
    // the loading flag likewise starts at false.
    val bookPtResultS = bookPtLoader.streamS.startWithNull().shareStatesForever()
    val bookPtLoadingS = bookPtLoader.isLoadingS.startWith(false).shareStatesForever()

    val cancelEventS = eventS.ofType<AppEvent.User.PersonalTrainings.CancelBooking>()
    val cancelParamsS = cancelEventS.map {
        CancelPersonalTrainingParams(
                it.bookingId
        )
    }.shareEventsForever()
    val cancelPtS = cancelParamsS.map { Unit }
    // Mirrors the booking pipeline, with the booking id as the only parameter.
    val cancelPtLoader = dataRepo.cancelPtBooking(tokenS, cancelParamsS, cancelPtS)
    val cancelPtResultS = cancelPtLoader.streamS.startWithNull().shareStatesForever()
    val cancelPtLoadingS = cancelPtLoader.isLoadingS.startWith(false).shareStatesForever()

    // Null clubs are skipped, and distinctUntilChanged compares whole club objects before the id
    // is taken.
    val clubIdS = selectedClubS
            .filterNotNull()
            .distinctUntilChanged()
            .map { it.id }
            .shareStatesForever()
    // Reloads trainers on each club change and each database change; errors become Failure values
    // so the stream keeps going, and each result is tagged with the club id it was loaded for.
    val clubTrainersS = Observable.merge(clubIdS, dbChangeS.mapToLatestFrom(clubIdS))
            .shareEventsForever()
            .flatMapSingle { clubId ->
                dbLoadTrainersForClub(clubId)
                        .map<DbLoadResult<List<DbTrainer>>> { DbLoadResult.Success(it) }
                        .onErrorReturn { DbLoadResult.Failure(it) }
                        .map { clubId to it }
            }
            .shareStatesForever()
    // Only successful loads pass; the cast is sound because of the filter above.
    val clubTrainersLoadedS = clubTrainersS
            .filter { it.second is DbLoadResult.Success }
            .map { it.first to (it.second as DbLoadResult.Success<List<DbTrainer>>) }
            .shareStatesForever()
    val clubTrainersFailureS = clubTrainersS
            .filter { it.second is DbLoadResult.Failure }
            .map { it.first to (it.second as DbLoadResult.Failure<List<DbTrainer>>) }
            .shareEventsForever()
    // A failed load counts as a club with no trainers, so slots and trainer matching still get a
    // value; distinctUntilChanged drops reloads that return the same list.
    val clubTrainersWithLoadSuccessS = Observable.merge(
            clubTrainersLoadedS.map { it.first to it.second.data },
            clubTrainersFailureS.map { it.first to emptyList<DbTrainer>() }
    )
            .distinctUntilChanged()
            .shareStatesForever()
    val clubTrainerIdsS = clubTrainersWithLoadSuccessS
            .map { (clubId, trainers) -> clubId to trainers.map { it.id } }

    // Gives the club id with the chosen trainer id only if that trainer belongs to the club,
    // otherwise null. Example: trainer 7 with club 3 trainers [5, 7] gives (3, 7); with [5] it
    // gives (3, null), and no trainings are then requested.
    val selectedClubAndTrainerIdS = Observables
            .combineLatest(trainerIdS, clubTrainerIdsS) { trainerId, clubTrainers ->
                clubTrainers.first to clubTrainers.second.firstOrNull { trainerId != null && it == trainerId }
            }
            .distinctUntilChanged()
            .shareStatesForever()

    // Training types are keyed by company, so switching between clubs of the same company does not
    // reload them.
    val companyIdS = selectedClubS
            .filterNotNull()
            .map { it.companyId }
            .distinctUntilChanged()
            .shareStatesForever()

    val companyIdAndChangeS = Observable.merge(companyIdS, dbChangeS.mapToLatestFrom(companyIdS)).shareEventsForever()

    val personalTrainingTypesWithFailureS = companyIdAndChangeS
            .loadFromDbSingle(dbLoadPersonalTrainingTypes)
            .shareStatesForever()
    // Starts with an empty list so slots can be combined before the types arrive.
    val personalTrainingTypesS = personalTrainingTypesWithFailureS
            .ofType<DbLoadResult.Success<List<DbPersonalTrainingType>>>()
            .map { it.data }
            .startWith(emptyList<DbPersonalTrainingType>())
            .shareStatesForever()
    val personalTrainingTypesFailureEventS = personalTrainingTypesWithFailureS
            .ofType<DbLoadResult.Failure<List<DbPersonalTrainingType>>>()
            .shareEventsForever()

    val refreshS = eventS.ofType<AppEvent.User.PersonalTrainings.RefreshTrainings>()
    // Only successful bookings and cancellations trigger a reload; failures leave the list as is.
    val bookedS = bookPtResultS.filterNotNull().ofType<FetchDataResult.Success<Long>>()
    val cancelledS = cancelPtResultS.filterNotNull().ofType<FetchDataResult.Success<Long>>()
    val wantsToReloadS = Observable.merge(refreshS, bookedS, cancelledS)
            .map { Unit }
            .shareEventsForever()

    val token = tokenS.distinctUntilChanged()
    // Holds the token value (null when absent), the club id and the matched trainer id.
    val connectionToReloadFlagsS = Observables
            .combineLatest(token, selectedClubAndTrainerIdS) { t, clubAndTrainerId -> Triple(t.value, clubAndTrainerId.first, clubAndTrainerId.second) }
            .distinctUntilChanged()
            .shareStatesForever()
    // Adds reload requests to the current params, drops params without a trainer, and then asserts
    // the trainer id non-null, which the filter guarantees.
    fun Observable<Triple<String?, Long, Long?>>.combineWithWantsToReload() =
            Observable.merge(this, wantsToReloadS.mapToLatestFrom(this))
                    .filter { it.third != null }
                    .map<Triple<String?, Long, Long>> {
                        // The non-null assertion cannot fail here because the filter above removed
                        // every triple with a null trainer id.
                        Triple(it.first, it.second, it.third!!)
                    }
                    .shareEventsForever()
    val personalTrainingsParamsS = connectionToReloadFlagsS.combineWithWantsToReload()
    val personalTrainingsS = getPersonalTrainings(
            personalTrainingsParamsS,
            apiGetPersonalTrainings,
            scheduler
    )

    // Goes true when a request is issued and false on its success or failure; since only the
    // latest request reports back, the flag stays true until that one finishes.
    fun getLoadingS() = Observable.merge(
            personalTrainingsParamsS.map { true },
            personalTrainingsS.first.map { false },
            personalTrainingsS.second.map { false }
    ).startWith(false)
            .shareStatesForever()

    val isLoadingS = getLoadingS()

    // Uses the same triggers as the trainer reload: a club change or a database change.
    val availableProductsTriggerS = Observable.merge(clubIdS, dbChangeS.mapToLatestFrom(clubIdS))
            .shareStatesForever()

    val availableProductsResultS =
            availableProductsTriggerS
                .loadFromDbSingle(dbLoadAvailableProductsFromClub)
                .shareStatesForever()

    val availableProductsS = availableProductsResultS
        .ofType<DbLoadResult.Success<List<AvailableProduct>>>()

    // A hash set makes the per-slot product check a constant-time lookup.
    val productIdsFromClubS = availableProductsS
            .map(DbLoadResult.Success<List<AvailableProduct>>::data)
            .map { it.map(AvailableProduct::id) }
            .map { it.toHashSet() }
            .shareStatesForever()
    // Product load failures go to the notification commands rather than the slot streams.
    val availableProductsFailureEventS = availableProductsResultS
            .ofType<DbLoadResult.Failure<List<AvailableProduct>>>()
            .shareEventsForever()

    // Starts empty so slots can be built before the first fetch returns.
    val trainings = personalTrainingsS.first
            .map { it.data }
            .startWith(emptyList<PersonalTraining>())
            .shareStatesForever()
    val club = selectedClubS.filterNotNull()
    // Slots appear only once the club is known and trainers have loaded or failed, because that
    // stream has no initial value.
    val slotsS = Observables
            .combineLatest(
                    trainings,
                    personalTrainingTypesS,
                    club,
                    clubTrainersWithLoadSuccessS
            ) { trainingList, types, selectedClub, (_, trainers) ->
                createTrainingSlots(trainingList, types, selectedClub, trainers)
            }
            .startWith(emptyList<PersonalTrainingSlot>())
            .shareStatesForever()

    // Keeps slots whose product the club offers; nothing is emitted until products load
    // successfully once. Example: products {10, 12} keep slots with product 10 or 12 and drop
    // those with 11.
    val slotsFilteredByAvailableProductsS = Observable
            .combineLatest(
                    productIdsFromClubS,
                    slotsS,
                    BiFunction<HashSet<Long>, List<PersonalTrainingSlot>, List<PersonalTrainingSlot>> { productIds, slots ->
                        slots.filter { productIds.contains(it.productId) }
                    }
            )
            .shareStatesForever()
    // Each SelectSlot event selects a start time; later events replace it.
    val selectedStartDateTimeS = eventS
            .ofType<AppEvent.User.PersonalTrainings.SelectSlot>()
            .map { it.startDateTime }
            .shareEventsForever()
    // Empty until a start time is selected, then only slots starting exactly at that time.
    val slotsFilteredS = Observables
            .combineLatest(slotsFilteredByAvailableProductsS, selectedStartDateTimeS) { slots, startDateTime ->
                slots.filter { it.startDateTime == startDateTime }
            }
            .startWith(emptyList<PersonalTrainingSlot>())
            .shareStatesForever()

    // Feeds slot lists, results and flags to the screen output, and merges the four load-failure
    // streams into commands.
    return PtAppModelOutput(
            output = composePtAppOutput(
                    personalTrainingSlotsS = slotsFilteredByAvailableProductsS,
                    personalTrainingSlotsByStartTimeS = slotsFilteredS,
                    lastBookingResultS = bookPtResultS,
                    lastCancellingResultS = cancelPtResultS,
                    isLoadingS = isLoadingS,
                    isBookingInProgressS = bookPtLoadingS,
                    isCancellingInProgressS = cancelPtLoadingS
            ),
            appCommands = composeAppCommands(
                    personalTrainingTypesFailureEventS,
                    clubTrainersFailureS.map { it.second },
                    availableProductsFailureEventS,
                    personalTrainingsS.second
            )
    )
}

/**
 * Merges any number of failure streams into one and turns each failure into a notify command.
 */
private fun composeAppCommands(vararg failures: Observable<out Failure>): Observable<AppCommand> {
    return Observable.merge(failures.asIterable())
            .mapToNotifyAppCommandS()
            .cast(AppCommand::class.java)
}

/**
 * Pairs each training with its type and trainer by id, taking the first match, and drops trainings
 * missing either. Example: a training with type 4 and trainer 9 becomes a slot only if both ids
 * appear in the lists.
 */
@Suppress("LongParameterList")
private fun createTrainingSlots(
        trainings: List<PersonalTraining>,
        personalTrainingTypes: List<DbPersonalTrainingType>,
        club: DbClub,
        trainers: List<DbTrainer>
) = trainings
        .map {
            // The lookups are kept with the training so the filter can drop unmatched ones before
            // the assertions below.
            Triple(
                    it,
                    personalTrainingTypes.firstOrNull { ptType ->
                        ptType.id == it.personalTrainingTypeId
                    },
                    trainers.firstOrNull { trainer ->
                        trainer.id == it.trainerId
                    }
            )
        }
        .filter { it.second != null && it.third != null }
        .map { (personalTraining, personalTrainingType, trainer) ->
            PersonalTrainingSlot(
                    personalTrainingTypeTitle = personalTrainingType!!.name,
                    startDateTime = personalTraining.startDate,
                    durationInMinutes = personalTraining.durationInMinutes,
                    clubId = club.id,
                    clubTitle = club.name,
                    personalTrainingTypeId = personalTraining.personalTrainingTypeId,
                    productId = personalTrainingType.productId,
                    trainerId = personalTraining.trainerId,
                    trainerThumbnailUrl = trainer!!.photoUrl,
                    trainerDisplayName = trainer.displayName
            )
        }

/**
 * Splits one shared request stream into success and failure streams, so both share a single
 * upstream request.
 */
private fun getPersonalTrainings(
        params: Observable<Triple<String?, Long, Long>>,
        apiGetPersonalTrainings: (String, Long, Long) -> Single<List<PersonalTraining>>,
        scheduler: Scheduler
): Pair<Observable<ApiResult.Success<List<PersonalTraining>>>, Observable<ApiResult.Failure<List<PersonalTraining>>>> {
    // switchMapSingle drops the pending request when new parameters arrive, so only the latest
    // parameters produce a result.
    val result = params.switchMapSingle { (token, clubId, instructorId) ->
        if (token == null) {
            // Without a token, report "not logged in" after a short delay
            Single.timer(1, TimeUnit.SECONDS, scheduler)
                    .map { ApiResult.Failure<List<PersonalTraining>>(DI.translate(R.string.android_error_not_logged)) }
        } else {
            // Errors become Failure values so a failed request does not end the params stream.
            apiGetPersonalTrainings(token, instructorId, clubId)
                    .map<ApiResult<List<PersonalTraining>>> { ApiResult.Success(it) }
                    .onErrorReturn { ApiResult.Failure(it) }
        }
    }.shareStatesForever()
    // Results are split by type: the success side feeds the trainings list, and the failure side
    // feeds the notification commands.
    val success = result.ofType<ApiResult.Success<List<PersonalTraining>>>()
    val failure = result.ofType<ApiResult.Failure<List<PersonalTraining>>>()
    return success to failure
}

/**
 * Maps parameters to output fields: slots by start time go to personalTrainingsSlotsOfStartTimeS,
 * and the trainings loading flag goes to isPtLoadingInProgressS.
 */
private fun composePtAppOutput(
        personalTrainingSlotsS: Observable<List<PersonalTrainingSlot>>,
        personalTrainingSlotsByStartTimeS: Observable<List<PersonalTrainingSlot>>,
        lastBookingResultS: Observable<Optional<FetchDataResult<Long>>>,
        lastCancellingResultS: Observable<Optional<FetchDataResult<Long>>>,
        isLoadingS: Observable<Boolean>,
        isBookingInProgressS: Observable<Boolean>,
        isCancellingInProgressS: Observable<Boolean>
) = PtAppOutput(
        personalTrainingSlotsS = personalTrainingSlotsS,
        personalTrainingsSlotsOfStartTimeS = personalTrainingSlotsByStartTimeS,
        lastBookingResultS = lastBookingResultS,
        lastCancellingResultS = lastCancellingResultS,
        isPtLoadingInProgressS = isLoadingS,
        isBookingInProgressS = isBookingInProgressS,
        isCancellingInProgressS = isCancellingInProgressS
)
