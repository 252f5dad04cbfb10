/*
 * Turns user events, the session token, the selected company, club and remote account, and
 * database-change signals into the trainer screens' output streams and into notification commands
 * for failures. Database reads rerun on each database change and on each change of the selected
 * club or company. Favourite changes go through the API, and each success triggers a remote
 * trainer fetch through dataRepo. The private helpers run a loader once per trigger, share the
 * result, and split it into success and failure streams. Both streams reuse that one shared
 * result.
 */
package com.talsatro.perfectgym.trainers

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.apiSuccessEmpty
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbFavouriteTrainer
import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.data.DbTrainerSkill
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.TrainersAppOutput
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.db.loadFromDbSingle
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.filterRefresh
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Builds every stream up front and returns the screen state together with commandS. The only
 * outputs are the TrainersAppOutput streams and the commands.
 */
fun trainersAppModel(
    dataRepo: DataRepo,
    eventS: Observable<AppEvent.User>,
    tokenS: Observable<Optional<String>>,
    dbChangeS: Observable<Unit>,
    selectedCompanyIdS: Observable<Optional<Long>>,
    selectedClubS: Observable<Optional<DbClub>>,
    remoteAccountsS: Observable<Optional<RemoteAccountDetails>>,
    dbLoadTrainer: (Long) -> Single<DbTrainer>,
    dbLoadFavouriteTrainers: () -> Single<List<DbFavouriteTrainer>>,
    dbLoadTrainersInClub: (Long) -> Single<List<DbTrainer>>,
    dbLoadTrainersInCompany: (Long) -> Single<List<DbTrainer>>,
    dbLoadTrainerSkillsInCompany: (Long) -> Single<List<DbTrainerSkill>>,
    apiAddTrainerToFavourites: (String, Long) -> Single<EmptyResponse>,
    apiRemoveTrainerFromFavourites: (String, Long) -> Single<EmptyResponse>,
    scheduler: Scheduler = Schedulers.io()
): TrainersAppModelOutput {
    val addToFavouriteIdS =
        eventS.ofType(AppEvent.User.Trainers.AddToFavourites::class.java)
            .map { it.trainerId }
            .shareEventsForever()

    val removeFromFavouriteIdS =
        eventS.ofType(AppEvent.User.Trainers.RemoveFromFavourites::class.java)
            .map { it.trainerId }
            .shareEventsForever()

    // Both trainer-detail event types feed one id stream, which drives loadTrainer.
    val chooseTrainerIdS = Observable.merge(
        eventS.ofType(AppEvent.User.Trainers.ChooseTrainerDetails::class.java).map { it.trainerId },
        eventS.ofType(AppEvent.User.Trainers.PtChooseTrainerDetails::class.java)
            .map { it.trainerId }
    ).shareEventsForever()

    // An empty club is filtered out, so clearing the club keeps the last club id and does not
    // empty the list.
    val selectedClubIdS = selectedClubS.filterNotNull().map { it.id }.shareStatesForever()

    // Seeding with Unit gives combineLatest a value at once. Without it, nothing would load until
    // the first real database change.
    val dbChangeStartS =
        dbChangeS.startWith(Unit)

    // Emits the club id on each database change or club change. For example, a database change
    // while club 5 is selected emits 5 again, and club trainers reload.
    val clubIdChangeS =
        Observable.combineLatest(dbChangeStartS, selectedClubIdS, BiFunction { _, id: Long -> id })
            .shareEventsForever()

    // The Optional is dropped only after combining, so clearing the company stops reloads until a
    // new company id arrives.
    val companyIdS = Observable.combineLatest(
        dbChangeStartS,
        selectedCompanyIdS,
        BiFunction { _, id: Optional<Long> -> id })
        .filterNotNull()
        .shareEventsForever()

    val (loadTrainersInClubSuccessS, loadTrainersInClubFailureS) =
        loadTrainersInClub(clubIdChangeS, dbLoadTrainersInClub)

    val clubTrainersS = loadTrainersInClubSuccessS
        .map { it.data }
        .startWith(emptyList<DbTrainer>())
        .shareStatesForever()

    // True when a club load is requested and false when its result arrives. The seed of false lets
    // the combined flag below emit before any load.
    val isLoadingClubTrainersS = Observable.merge(
        clubIdChangeS.map { true },
        loadTrainersInClubFailureS.map { false },
        loadTrainersInClubSuccessS.map { false }
    ).startWith(false).shareStatesForever()

    // Company load failures only clear the loading flag. companyTrainersS passes successes only,
    // and failureS does not include these results.
    val companyTrainersResultS = companyIdS
        .loadFromDbSingle(dbLoadTrainersInCompany)
        .shareStatesForever()

    val isLoadingCompanyTrainersS = Observable.merge(
        companyIdS.map { true },
        companyTrainersResultS.map { false }
    ).startWith(false).shareStatesForever()

    val companyTrainersS = companyTrainersResultS
        .ofType<DbLoadResult.Success<List<DbTrainer>>>()
        .map { it.data }
        .shareStatesForever()

    val (loadSkillsSuccessS, loadSkillsFailureS) = loadSkills(companyIdS, dbLoadTrainerSkillsInCompany)

    val isLoadingSkillsS = Observable.merge(
        companyIdS.map { true },
        loadSkillsFailureS.map { false },
        loadSkillsSuccessS.map { false }
    ).startWith(false).shareStatesForever()

    val skillsS = loadSkillsSuccessS
        .map { it.data }
        .startWith(emptyList<DbTrainerSkill>())
        .shareStatesForever()

    val (addToFavouriteSuccessS, addToFavouriteFailureS) =
        changeFavouriteSettings(addToFavouriteIdS, tokenS, apiAddTrainerToFavourites, scheduler)

    val (removeFromFavouriteSuccessS, removeFromFavouriteFailureS) =
        changeFavouriteSettings(removeFromFavouriteIdS, tokenS, apiRemoveTrainerFromFavourites, scheduler)

    // Refresh events for a single trainer also trigger a full trainers fetch below.
    val refreshTrainerTriggerS =
        eventS.ofType<AppEvent.User.PersonalTrainings.RefreshTrainer>()

    // Requests a remote fetch after a successful favourite add or remove, a trainer refresh event,
    // or a refresh event filtered for trainers.
    val refreshTrainersTriggerS = Observable.merge(
        addToFavouriteSuccessS,
        removeFromFavouriteSuccessS,
        refreshTrainerTriggerS,
        eventS.filterRefresh<DataType.Trainers>()
    ).map { Unit }

    // A missing account maps to an empty Optional rather than being filtered, so dataRepo also
    // sees when the account is cleared.
    val remoteAccountIdS = remoteAccountsS.map { Optional(it.value?.id) }.shareStatesForever()

    val fetchTrainersOutput = dataRepo.fetchTrainers(
        tokenS,
        selectedCompanyIdS,
        remoteAccountIdS,
        refreshTrainersTriggerS
    )

    val fetchTrainersResultS = fetchTrainersOutput.streamS.shareStatesForever()

    val isRefreshingS = fetchTrainersOutput.isLoadingS.shareStatesForever()

    // This builds its own seeded trigger, so favourites load once at start and again on each
    // database change.
    val (loadFavouriteTrainersSuccessS, loadFavouriteTrainersFailureS) =
        loadFavouriteTrainers(dbChangeS.startWith(Unit), dbLoadFavouriteTrainers)

    val (loadTrainerSuccessS, loadTrainerFailureS) =
        loadTrainer(chooseTrainerIdS, dbLoadTrainer)

    // A failed load emits an empty Optional, so the previously selected trainer is cleared rather
    // than kept.
    val trainerSelectedS = Observable.merge(
        loadTrainerSuccessS.map { it.data.optional },
        loadTrainerFailureS.map { Optional<DbTrainer>(null) }
    ).shareStatesForever()

    // The ids go into a hash set so the screen can look up membership. A load failure yields an
    // empty set, so no trainer shows as a favourite.
    val favouriteIdsS =
        Observable.merge(
            loadFavouriteTrainersSuccessS
                .map { loadSuccess -> loadSuccess.data.map { it.trainerId }.toHashSet() },
            loadFavouriteTrainersFailureS.map { emptySet<Long>() }
        ).shareStatesForever()

    // Every listed failure becomes a user notification through mapToNotifyAppCommandS.
    val failureS = Observable.mergeArray(
        addToFavouriteFailureS,
        fetchTrainersResultS.ofType<FetchDataResult.Failure<AllData>>(),
        loadFavouriteTrainersFailureS,
        loadSkillsFailureS,
        loadTrainerFailureS,
        loadTrainersInClubFailureS,
        removeFromFavouriteFailureS
    )

    val commandS = failureS
        .mapToNotifyAppCommandS()
        .cast(AppCommand::class.java)
        .shareEventsForever()

    // Emits Unit for each successful fetch, dropping the fetched data.
    val trainersRefreshedS = fetchTrainersResultS
        .ofType<FetchDataResult.Success<AllData>>()
        .map { }
        .shareEventsForever()

    // The loading flag is true while any of the four sources is loading. combineLatest emits only
    // after each source has emitted once, which the three local flags ensure with their false
    // seeds.
    val output = TrainersAppOutput(
        trainerSelectedS,
        favouriteIdsS,
        clubTrainersS,
        companyTrainersS,
        skillsS,
        trainersRefreshedS,
        Observable.combineLatest(
            isLoadingClubTrainersS,
            isLoadingCompanyTrainersS,
            isLoadingSkillsS,
            isRefreshingS,
            Function4<Boolean, Boolean, Boolean, Boolean, Boolean>
            { isLoadingClubTrainers, isLoadingCompanyTrainers, isLoadingSkills, isRefreshing ->
                isLoadingClubTrainers || isLoadingCompanyTrainers || isLoadingSkills || isRefreshing
            }
        ).shareStatesForever())
    return TrainersAppModelOutput(output, commandS)
}

/**
 * Each requested trainer id is paired with the latest token. withLatestFrom drops ids that arrive
 * before tokenS has emitted anything.
 */
private fun changeFavouriteSettings(
    idS: Observable<Long>,
    tokenS: Observable<Optional<String>>,
    apiTrainerChangeFavouriteSettings: (String, Long) -> Single<EmptyResponse>,
    scheduler: Scheduler
): Pair<Observable<ApiResult.Success<EmptyResponse>>, Observable<ApiResult.Failure<EmptyResponse>>> {
    // flatMapSingle does not cancel earlier requests, so rapid taps run in parallel and their
    // results may arrive in any order. API errors become Failure values, so one failed request
    // does not end the stream.
    val result = idS
        .withLatestFrom(tokenS, BiFunction { id: Long, token: Optional<String> -> id to token.value })
        .flatMapSingle { (id, token) ->
            when (token) {
                // Without a session the request is not sent; a "not logged" failure follows after a short delay
                null -> Single.timer(
                    1,
                    TimeUnit.SECONDS,
                    scheduler
                ).map { ApiResult.Failure<EmptyResponse>(DI.translate(R.string.android_error_not_logged)) }
                else -> apiTrainerChangeFavouriteSettings(token, id)
                    .map<ApiResult<EmptyResponse>> { apiSuccessEmpty }
                    .onErrorReturn { ApiResult.Failure(it) }
            }
        }.shareStatesForever()
    // Success and Failure are the two result types split here, and both come from the one shared
    // result.
    return result.ofType<ApiResult.Success<EmptyResponse>>() to result.ofType<ApiResult.Failure<EmptyResponse>>()
}

private fun loadFavouriteTrainers(
    trigger: Observable<Unit>,
    dbLoadFavouriteTrainer: () -> Single<List<DbFavouriteTrainer>>
): Pair<Observable<DbLoadResult.Success<List<DbFavouriteTrainer>>>, Observable<DbLoadResult.Failure<List<DbFavouriteTrainer>>>> {
    // Errors are turned into Failure so the trigger stream survives and the next database change
    // reloads again.
    val result = trigger.flatMapSingle {
        dbLoadFavouriteTrainer()
            .map<DbLoadResult<List<DbFavouriteTrainer>>> { DbLoadResult.Success(it) }
            .onErrorReturn { DbLoadResult.Failure(it) }
    }.shareStatesForever()
    return result.ofType<DbLoadResult.Success<List<DbFavouriteTrainer>>>() to
            result.ofType<DbLoadResult.Failure<List<DbFavouriteTrainer>>>()
}

/**
 * Loads a trainer for each chosen id through loadFromDbSingle and splits the shared result by
 * outcome.
 */
private fun loadTrainer(
    trigger: Observable<Long>,
    dbLoadTrainer: (Long) -> Single<DbTrainer>
): Pair<Observable<DbLoadResult.Success<DbTrainer>>, Observable<DbLoadResult.Failure<DbTrainer>>> {
    val result = trigger.loadFromDbSingle(dbLoadTrainer)
        .shareStatesForever()
    return result.ofType<DbLoadResult.Success<DbTrainer>>() to result.ofType<DbLoadResult.Failure<DbTrainer>>()
}

/**
 * Same split as loadTrainer. Club ids come from clubIdChangeS, so a database change reloads the
 * list for the current club.
 */
private fun loadTrainersInClub(
    trigger: Observable<Long>,
    dbLoadTrainersInClub: (Long) -> Single<List<DbTrainer>>
): Pair<Observable<DbLoadResult.Success<List<DbTrainer>>>, Observable<DbLoadResult.Failure<List<DbTrainer>>>> {
    val result = trigger.loadFromDbSingle(dbLoadTrainersInClub)
        .shareStatesForever()
    return result.ofType<DbLoadResult.Success<List<DbTrainer>>>() to
            result.ofType<DbLoadResult.Failure<List<DbTrainer>>>()
}

/**
 * Same split for trainer skills, which are loaded per company id.
 */
private fun loadSkills(
    trigger: Observable<Long>,
    dbLoadSkills: (Long) -> Single<List<DbTrainerSkill>>
): Pair<Observable<DbLoadResult.Success<List<DbTrainerSkill>>>, Observable<DbLoadResult.Failure<List<DbTrainerSkill>>>> {
    val result = trigger.loadFromDbSingle(dbLoadSkills)
        .shareStatesForever()
    return result.ofType<DbLoadResult.Success<List<DbTrainerSkill>>>() to
            result.ofType<DbLoadResult.Failure<List<DbTrainerSkill>>>()
}
