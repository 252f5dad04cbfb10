/*
 * Turns user events, login and account state, feature settings and database reloads into the
 * reactive streams the clubs screens read, and into app commands that save the chosen filter and
 * report failures. Stored club lists are reloaded on every db change, narrowed to visible
 * companies, and split into all-clubs, membership and favourites variants for both the list and
 * the map; the chosen filter switches between these variants. Favourite changes go through
 * changeClubFavouriteSettings, and their successes join the club refresh trigger, so the remote
 * clubs fetch runs again. Club details are loaded through loadClubDetails for both the user-chosen
 * club and the home club.
 */
package com.talsatro.perfectgym.clubs

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.ApiResult.Failure
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.Success
import com.talsatro.perfectgym.appresult.apiSuccessEmpty
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppEvent.User
import com.talsatro.perfectgym.data.AppEvent.User.Clubs.AddToFavourites
import com.talsatro.perfectgym.data.AppEvent.User.Clubs.ChooseClubDetails
import com.talsatro.perfectgym.data.AppEvent.User.Clubs.ChooseClubsFilter
import com.talsatro.perfectgym.data.AppEvent.User.Clubs.ChoosePhoto
import com.talsatro.perfectgym.data.AppEvent.User.Clubs.RemoveFromFavourites
import com.talsatro.perfectgym.data.AppEvent.User.Refresh
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.ClubsAppOutput
import com.talsatro.perfectgym.data.ClubsFilterType
import com.talsatro.perfectgym.data.ClubsFilterType.ALL_CLUBS
import com.talsatro.perfectgym.data.ClubsFilterType.FAVOURITES
import com.talsatro.perfectgym.data.ClubsFilterType.MY_MEMBERSHIP
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DynamicFeature
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.PeopleInClubCount
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.SaveSelectedClubsFilter
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.util.CLASSES_BOOKING_PERIOD_DAYS
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.enabled
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.startWithNull
import com.talsatro.perfectgym.util.distinctIdentity

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.Pair

import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

/**
 * Builds all streams once and returns them with the command stream; scheduler is used only by the
 * favourite-change helper, where it times the not-logged-in failure.
 */
fun clubsAppModel(
        eventS: Observable<AppEvent>,
        dataRepo: DataRepo,
        tokenS: Observable<Optional<String>>,
        selectedCompanyIdS: Observable<Optional<Long>>,
        selectedRemoteAccountS: Observable<Optional<RemoteAccountDetails>>,
        currentTimeSlowS: Observable<Instant>,
        peopleInClubsTriggerS: Observable<Unit>,
        featureSettingsS: Observable<List<DbFeatureSetting>>,
        logoutS: Observable<Unit>,
        dbChangeS: Observable<Unit>,
        visibleCompaniesS: Observable<List<DbCompany>>,
        dbLoadClubs: () -> Single<List<DbClub>>,
        dbLoadVisibleClubs: () -> Single<List<DbClub>>,
        dbLoadClubDetails: (Long, Instant, Instant) -> Maybe<ClubDetails>,
        dbLoadFavouriteClubs: () -> Single<List<DbFavouriteClub>>,
        apiAddClubToFavourites: (token: String, clubId: Long) -> Single<EmptyResponse>,
        apiRemoveClubFromFavourites: (token: String, clubId: Long) -> Single<EmptyResponse>,
        oldSelectedClubsFilter: ClubsFilterType?,
        scheduler: Scheduler = Schedulers.io()
): ClubsAppModelOutput {

    val clubsEventS: Observable<User.Clubs> = eventS.ofType(User.Clubs::class.java)

    val addToFavouritesS: Observable<AddToFavourites> = eventS.ofType(AddToFavourites::class.java)
    val addToFavouriteClubIdS: Observable<Long> = addToFavouritesS.map { it.clubId }.shareEventsForever()
    // The success stream feeds clubsRefresh below, and the failure stream becomes a notify
    // command.
    val (
            addToFavouriteSucceedS: Observable<ApiResult.Success<EmptyResponse>>,
            addToFavouriteFailedS: Observable<Failure<EmptyResponse>>
    ) = changeClubFavouriteSettings(
            idS = addToFavouriteClubIdS,
            tokenS = tokenS,
            apiClubChangeFavouriteSettings = apiAddClubToFavourites,
            scheduler = scheduler
    )

    val removeFromFavouritesS: Observable<RemoveFromFavourites> = eventS.ofType(RemoveFromFavourites::class.java)
    val removeFromFavouriteClubIdS: Observable<Long> = removeFromFavouritesS.map { it.clubId }.shareEventsForever()
    val (
            removeFromFavouriteSucceedS: Observable<ApiResult.Success<EmptyResponse>>,
            removeFromFavouriteFailedS: Observable<Failure<EmptyResponse>>
    ) = changeClubFavouriteSettings(
            idS = removeFromFavouriteClubIdS,
            tokenS = tokenS,
            apiClubChangeFavouriteSettings = apiRemoveClubFromFavourites,
            scheduler = scheduler
    )

    val clubsRefreshS: Observable<Refresh<*>> = eventS.ofType(Refresh::class.java)
    val clubsRefreshFilteredS: Observable<Refresh<*>> = clubsRefreshS.filter { it.type is DataType.Clubs }
    // Any of these re-fetches clubs: a Refresh of the Clubs type, each selected company id that
    // passes filterNotNull, and every successful favourite add or remove. Payloads are dropped to
    // Unit.
    val clubsRefresh: Observable<Unit> = Observable.merge(
            clubsRefreshFilteredS,
            selectedCompanyIdS.filterNotNull(),
            addToFavouriteSucceedS,
            removeFromFavouriteSucceedS
    ).map { Unit }.shareEventsForever()

    // Reads false until feature settings arrive, so who-is-in counts stay hidden before then.
    // distinctUntilChanged keeps a repeated settings list from firing the enable trigger below
    // again.
    val whoIsInClubEnabled: Observable<Boolean> = featureSettingsS.map { it.enabled(DynamicFeature.CLUB_WHO_IS_IN) }.startWith(false).distinctUntilChanged()
    val whoIsInTrigger = eventS.ofType(Refresh::class.java).filter { it.type is DataType.WhoIsIn }
    val peopleRefresh = eventS.ofType(Refresh::class.java).filter { it.type is DataType.PeopleInClubs }
    // Reload triggers are passed only while the who-is-in feature is enabled, so no fetch is made
    // when it is switched off; the feature's turning on is a trigger too, for the triggers that came
    // before the settings were known.
    val peopleInClubsLoadTrigger = Observable.mergeArray<Any>(whoIsInTrigger, peopleRefresh, clubsRefresh, peopleInClubsTriggerS, whoIsInClubEnabled.filter { it }).filterByOther(whoIsInClubEnabled).map { Unit }
    val peopleInClubsS = dataRepo.fetchWhoIsInHomeClub(tokenS, peopleInClubsLoadTrigger.shareEventsForever()).streamS
    val peopleInClubsSuccessS = peopleInClubsS.ofType<FetchDataResult.Success<List<PeopleInClubCount>>>()
    // Only successful fetches replace the counts, so a failed fetch leaves the last list in place;
    // before any success the list is empty.
    val peopleInClubs = peopleInClubsSuccessS.map { it.data }.startWith(emptyList<PeopleInClubCount>()).shareStatesForever()
    // Gates the counts by the feature flag: while it is off the screen gets an empty list even if
    // counts were loaded, and the last loaded counts come back when it is switched on again.
    val whoIsInClubsS = Observable.combineLatest(peopleInClubs, whoIsInClubEnabled,
            BiFunction { pic: List<PeopleInClubCount>, enabled: Boolean -> if (enabled) pic else emptyList() })
            .startWith(emptyList<PeopleInClubCount>())
            .shareStatesForever()
    // Reduces the account to its id in an Optional, so a missing account gives an empty Optional
    // instead of being filtered out.
    val selectedRemoteAccountIdS = selectedRemoteAccountS.map { Optional(it.value?.id) }
    val clubsS = dataRepo.fetchClubs(tokenS,
            selectedCompanyIdS,
            selectedRemoteAccountIdS.shareStatesForever(),
            clubsRefresh
    ).streamS

    val visibleCompanyIdsS: Observable<HashSet<Long>> = visibleCompaniesS.map { companies ->
        companies.map { it.id }.toHashSet()
    }.shareStatesForever()

    // Loads all stored clubs once at the start and again on every db change.
    val dbClubsS = dbChangeS.startWith(Unit)
            .flatMapSingle { dbLoadClubs() }
            .distinctIdentity()
            .shareStatesForever()

    // Reduces stored favourites to a set of club ids; sets compare by content, so a reload that
    // yields {3, 7} after {7, 3} emits nothing.
    val favouriteClubIdsS: Observable<Set<Long>> = dbChangeS.startWith(Unit)
            .flatMapSingle { dbLoadFavouriteClubs() }
            .map<Set<Long>> { it.map { club -> club.clubId }.toHashSet() }
            .distinctUntilChanged()
            .shareStatesForever()

    // Keeps only clubs of visible companies: with clubs of companies 1, 1 and 2 and visible ids
    // {1}, the first two remain. Nothing is emitted until both the club list and the visible id
    // set have a value.
    val currentFullListS: Observable<List<DbClub>> = Observable.combineLatest(
            dbClubsS,
            visibleCompanyIdsS,
            BiFunction { allClubs: List<DbClub>, visibleCompanyIds: HashSet<Long> ->
                allClubs.filter { club ->
                    visibleCompanyIds.contains(club.companyId)
                }
            })
            .logAny("clubs.currentFullListS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    // Compares each club's companyId with the selected value, so an empty selection matches no
    // club that has a company id.
    val currentMyMembershipListS: Observable<List<DbClub>> = Observable.combineLatest(
            currentFullListS,
            selectedCompanyIdS,
            BiFunction { allClubs: List<DbClub>, selectedCompanyId: Optional<Long> ->
                allClubs.filter { club ->
                    club.companyId == selectedCompanyId.value
                }
            }
    )
            .logAny("clubs.currentMyMembershipListS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    // Favourites are taken from the visible list, so a favourite club of a hidden company is not
    // shown.
    val currentFavouritesListS: Observable<List<DbClub>> = currentFullListS.filterByIds(favouriteClubIdsS)
            .shareStatesForever()

    // Same reload pattern as dbClubsS but with dbLoadVisibleClubs; these lists feed only the map
    // streams.
    val dbVisibleClubsS = dbChangeS.startWith(Unit)
            .flatMapSingle { dbLoadVisibleClubs() }
            .distinctIdentity()
            .shareStatesForever()

    val currentMapVisibleListS: Observable<List<DbClub>> = Observable.combineLatest(
            dbVisibleClubsS,
            visibleCompanyIdsS,
            BiFunction { allVisibleClubs: List<DbClub>, visibleCompanyIds: HashSet<Long> ->
                allVisibleClubs.filter { club ->
                    visibleCompanyIds.contains(club.companyId)
                }
            })
            .logAny("clubs.currentMapVisibleListS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    val currentMapVisibleFavouritesListS: Observable<List<DbClub>> = currentMapVisibleListS.filterByIds(favouriteClubIdsS)
            .shareStatesForever()

    // Mirrors currentMyMembershipListS, but over the map-visible clubs.
    val currentMyMembershipMapVisibleListS: Observable<List<DbClub>> = Observable.combineLatest(
            currentMapVisibleListS,
            selectedCompanyIdS,
            BiFunction { allVisibleClubs: List<DbClub>, selectedCompanyId: Optional<Long> ->
                allVisibleClubs.filter { club ->
                    club.companyId == selectedCompanyId.value
                }
            }
    )
            .logAny("clubs.currentMyMembershipListS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    // Starts with the restored filter, or MY_MEMBERSHIP when none was saved. Each logout forces
    // MY_MEMBERSHIP again and is merged with user choices in arrival order.
    val currentFilterStateS: Observable<ClubsFilterType> = clubsEventS
            .ofType(ChooseClubsFilter::class.java)
            .map { it.filter }
            .startWith(oldSelectedClubsFilter ?: MY_MEMBERSHIP)
            .mergeWith(logoutS.map { MY_MEMBERSHIP })
            .logAny("clubs.currentFilterS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    // switchMap drops the previous filter's list when the filter changes, so only the chosen
    // variant reaches the screen, including its later updates.
    val currentFullListSwitchedS: Observable<List<DbClub>> = currentFilterStateS
            .switchMap { filter ->
                when (filter) {
                    ALL_CLUBS -> currentFullListS
                    MY_MEMBERSHIP -> currentMyMembershipListS
                    FAVOURITES -> currentFavouritesListS
                }
            }
            .shareStatesForever()

    // Same switching for the map, using the map-visible variants.
    val currentMapVisibleListSwitchedS: Observable<List<DbClub>> = currentFilterStateS
            .switchMap { filter ->
                when (filter) {
                    ALL_CLUBS -> currentMapVisibleListS
                    MY_MEMBERSHIP -> currentMyMembershipMapVisibleListS
                    FAVOURITES -> currentMapVisibleFavouritesListS
                }
            }
            .shareStatesForever()


    val chooseClubDetailsS = clubsEventS.ofType(ChooseClubDetails::class.java)
    val userSelectedClubIdS = chooseClubDetailsS.map { it.clubId }

    // Takes the first current time; firstOrError also fails on an empty stream, so either an error
    // or an empty stream falls back to Instant.now(). Details are requested for the window from
    // now to CLASSES_BOOKING_PERIOD_DAYS days later.
    fun dbClubDetails(clubId: Long) = currentTimeSlowS.firstOrError()
            .onErrorResumeNext(Single.just(Instant.now()))
            .flatMapMaybe { now ->
                val lastPossibleBookingDate = now.plus(CLASSES_BOOKING_PERIOD_DAYS, ChronoUnit.DAYS)
                dbLoadClubDetails(clubId, now, lastPossibleBookingDate)
            }

    // Loads details for each chosen club id and reloads them on db changes; the one result stream
    // is shared by the success and failure branches below.
    val loadSelectedClubDetailsResultS: Observable<DbLoadResult<ClubDetails>> = loadClubDetails(userSelectedClubIdS, dbChangeS, ::dbClubDetails)
            .shareEventsForever()


    val loadSelectedClubDetailsSuccessS = loadSelectedClubDetailsResultS.ofType<DbLoadResult.Success<ClubDetails>>()

    val selectedClubDetailsS: Observable<Optional<ClubDetails>> = loadSelectedClubDetailsSuccessS
            .map { it.data }
            .startWithNull()
            .logAny("clubs.selectedClubDetailsS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    val choosePhotoS = clubsEventS.ofType(ChoosePhoto::class.java)
    val selectedPhotoUrlS: Observable<Optional<String>> = choosePhotoS
            .map { it.photoUrl }
            .startWithNull()
            .logAny("clubs.selectedPhotoUrlS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    val loadSelectedClubDetailsFailureS = loadSelectedClubDetailsResultS.ofType<DbLoadResult.Failure<ClubDetails>>()

    // skip(1) drops the value from startWith, so only user choices and logout resets produce save
    // commands, not the restored filter.
    val saveFilterCommandS = currentFilterStateS.skip(1).map { SaveSelectedClubsFilter(it) }
    // Failures of favourite changes and of detail loads become notify commands through
    // mapToNotifyAppCommandS and are merged with the save commands.
    val appCommandS = Observable.merge(saveFilterCommandS,
            Observable.merge(
                    addToFavouriteFailedS,
                    loadSelectedClubDetailsFailureS,
                    removeFromFavouriteFailedS
            )
                    .mapToNotifyAppCommandS())

    val clubsSuccessS = clubsS.ofType<Success>()
    val peopleInClubsSuccess = peopleInClubsS.ofType<Success>()
    // Emits Unit whenever the clubs fetch or the people-in-clubs fetch succeeds; this is exposed
    // as the output's dbChangeS.
    val fetchSuccess = Observable.merge<Success>(clubsSuccessS, peopleInClubsSuccess).map { Unit }.shareEventsForever()

    // Follows the home club id of the selected account; an absent account is removed by
    // filterNotNull, so the stream emits no new home club id for it.
    val homeClubIdS = selectedRemoteAccountS.filterNotNull().map { it.homeClubId }.shareStatesForever()
    // Passes Instant.EPOCH as both window bounds, unlike dbClubDetails, which uses now and the
    // booking period.
    fun dbHomeClubDetails(clubId: Long): Maybe<ClubDetails> {
        return dbLoadClubDetails(clubId, Instant.EPOCH, Instant.EPOCH)
    }
    // Only successful home club loads are kept, so failures here are dropped and not reported as
    // commands.
    val loadHomeClubDetailsSuccessS = loadClubDetails(homeClubIdS, dbChangeS, ::dbHomeClubDetails).shareEventsForever().ofType<DbLoadResult.Success<ClubDetails>>()

    val homeClubDetailsS: Observable<Optional<ClubDetails>> = loadHomeClubDetailsSuccessS
            .map { it.data }
            .startWithNull()
            .shareStatesForever()


    val output = ClubsAppOutput(
            currentFullListS = currentFullListS,
            currentMapListS = currentMapVisibleListS,
            currentMyMembershipListS = currentMyMembershipListS,
            currentFilterS = currentFilterStateS,
            currentFilteredListS = currentFullListSwitchedS,
            currentFilteredMapVisibleListS = currentMapVisibleListSwitchedS,
            selectedClubDetailsS = selectedClubDetailsS,
            homeClubDetailsS = homeClubDetailsS,
            selectedPhotoUrlS = selectedPhotoUrlS,
            peopleInClubsS = whoIsInClubsS,
            favouriteClubS = favouriteClubIdsS,
            dbChangeS = fetchSuccess
    )

    return ClubsAppModelOutput(
            output = output,
            outCommandS = appCommandS
    )
}

/**
 * Calls the favourite API for each club id with the token that is current at that moment. The
 * outcomes are split into a success stream and a failure stream, both taken from one shared result
 * stream.
 */
fun changeClubFavouriteSettings(
        idS: Observable<Long>,
        tokenS: Observable<Optional<String>>,
        apiClubChangeFavouriteSettings: (token: String, clubId: Long) -> Single<EmptyResponse>,
        scheduler: Scheduler
): Pair<Observable<ApiResult.Success<EmptyResponse>>, Observable<Failure<EmptyResponse>>> {
    // withLatestFrom drops ids that arrive before tokenS has emitted. flatMapSingle lets several
    // requests run at once, so results can arrive in a different order from the clicks.
    val changeSettingsResultS: Observable<ApiResult<EmptyResponse>> = idS.withLatestFrom(tokenS, BiFunction { id: Long, token: Optional<String> -> id to token.value })
            .flatMapSingle { (id, token) ->
                if (token == null)
                    // With no token no request is made; one second later, on the given scheduler,
                    // a Failure carrying the translated not-logged-in message is emitted.
                    Single.timer(1, TimeUnit.SECONDS, scheduler)
                            .map<ApiResult<EmptyResponse>> { Failure<EmptyResponse>(DI.translate(R.string.android_error_not_logged)) }
                else apiClubChangeFavouriteSettings(token, id)
                        .map<ApiResult<EmptyResponse>> { apiSuccessEmpty }
                        .onErrorReturn { Failure(it) }
            }
            .shareStatesForever()

    // API errors are turned into Failure values, so a failed request does not end the result
    // stream and later clicks are still handled.
    val succeedS = changeSettingsResultS.ofType<ApiResult.Success<EmptyResponse>>()
    val failedS = changeSettingsResultS.ofType<Failure<EmptyResponse>>()

    return succeedS to failedS
}

/**
 * Merges new ids with db-change reloads, which mapToLatestFrom maps against the id stream, and
 * loads details for each. switchMapMaybe discards a load still running when the next id or change
 * comes. An empty Maybe emits nothing, and a load error becomes a Failure without ending the
 * stream.
 */
private fun loadClubDetails(
        userSelectedClubIdS: Observable<Long>,
        dbChangeS: Observable<Unit>,
        dbLoadClubDetails: (clubId: Long) -> Maybe<ClubDetails>
): Observable<DbLoadResult<ClubDetails>> {
    return Observable.merge(
            userSelectedClubIdS,
            dbChangeS.mapToLatestFrom(userSelectedClubIdS)
    )
            .switchMapMaybe { clubId ->
                dbLoadClubDetails(clubId)
                        .map<DbLoadResult<ClubDetails>> { DbLoadResult.Success(it) }
                        .onErrorReturn { DbLoadResult.Failure(it) }
            }
            .shareStatesForever()
}

/**
 * Keeps the clubs whose id is in the latest id set and recomputes when either the list or the set
 * changes: ids {2} with clubs 1, 2 and 3 give club 2. Nothing is emitted until both sources have a
 * value.
 */
private fun Observable<List<DbClub>>.filterByIds(
        idS: Observable<Set<Long>>
): Observable<List<DbClub>> {
    return Observable.combineLatest(
            this, idS,
            BiFunction { allClubs: List<DbClub>, ids: Set<Long> ->
                allClubs.filter { club ->
                    ids.contains(club.id)
                }
            })
}
