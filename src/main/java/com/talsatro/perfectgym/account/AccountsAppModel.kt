/*
 * Builds the account section's reactive model, turning the app event stream, the user token,
 * logout signals and database-change ticks into state streams for the account screens and a stream
 * of app commands. Database reads are re-run on database-change ticks, and API calls start from
 * user events paired with the latest token. Each request/result pair feeds mergeTrueFalse to give
 * an in-progress flag. Remote accounts are filtered against the company list to find the active
 * ones, and the selected one drives contract fetching through DataRepo. composeAccountsAppCommands
 * maps events, results and failures to navigation, browser, email, photo-pick and notification
 * commands.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.apiSuccessEmpty
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.CallSuccess
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.AccountAppOutput
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.OpenEmailClient
import com.talsatro.perfectgym.data.PickPhoto
import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.UpdateAccountResponse
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.ofLifecycle
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.db.loadFromDbSingle
import com.talsatro.perfectgym.entitiesendpoint.requests.ApiDiscoverRemoteAccountsParams
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountParams
import com.talsatro.perfectgym.profile.contracts.contractStatusNames
import com.talsatro.perfectgym.util.LifecycleCallbackType
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.Photo
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.retryWithDelay
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.startWithNull
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.merge
import io.reactivex.rxkotlin.ofType
import java.io.File

/**
 * Wires all streams once, at call time. The scheduler is passed only to the immediate
 * not-logged-in failures of the two update calls and to the select-account retry.
 */
fun accountsAppModel(
    dataRepo: DataRepo,
    eventS: Observable<AppEvent>,
    userTokenS: Observable<Optional<String>>,
    logoutS: Observable<Unit>,
    allCompaniesS: Observable<List<DbCompany>>,
    isUniversalS: Observable<Boolean>,
    apiUpdateAccount: (String, UpdateAccountParams) -> Single<UpdateAccountResponse>,
    apiUpdateAccountPhoto: (String, File) -> Single<UpdateAccountResponse>,
    apiSelectRemoteAccount: (String, Long) -> Single<EmptyResponse>,
    apiDiscoverRemoteAccount: (String, ApiDiscoverRemoteAccountsParams) -> Single<EmptyResponse>,
    dbLoadUserAccount: () -> Maybe<DbAccount>,
    dbLoadRemoteAccountsDetails: () -> Single<List<RemoteAccountDetails>>,
    dbLoadRemoteAccountContracts: (List<String>) -> Single<List<RemoteAccountContract>>,
    dbLoadContractCharges: () -> Single<List<DbContractCharge>>,
    dbChangeS: Observable<Unit>,
    scheduler: Scheduler
): AccountsAppModelOutput {
    // dbChangeS gets no startWith here, so no account is read until the first database-change
    // tick.
    val userAccountLoadedS = loadUserAccount(dbLoadUserAccount, dbChangeS)
    // Load failures are dropped here, so a failed reload leaves the last emitted account in place.
    val userAccountS = userAccountLoadedS.ofType<DbLoadResult.Success<DbAccount>>().map { it.data }
    // Starts with null, emits null on every logout and the loaded account otherwise.
    // distinctUntilChanged drops a repeated logout or a reload that returns an equal account, so
    // only real transitions reach observers.
    val userAccountStateS = Observable.merge(
        userAccountS.startWithNull(),
        logoutS.map<Optional<DbAccount>> { null.optional }
    )
        .distinctUntilChanged()
        .logAny("account.userAccountS", level = LogLevel.DEBUG)
        .shareStatesForever()

    val updateAccountS: Observable<AppEvent.User.Account.UpdateAccount> = eventS.ofType(AppEvent.User.Account.UpdateAccount::class.java)

    val updateUserAccountResultS = updateUserAccount(updateAccountS, userTokenS, apiUpdateAccount, scheduler)
        .shareEventsForever()

    // The field update and the photo upload are both driven by the same UpdateAccount event; an
    // event without a photoFile triggers only the field update.
    val updateUserAccountPhotoResultS = updateUserAccountPhoto(updateAccountS, userTokenS, apiUpdateAccountPhoto, scheduler)
        .shareEventsForever()

    // Goes true on each UpdateAccount event and back to false on the next field-update result; the
    // photo upload result is not part of this flag.
    val updateAccountInProgressS = mergeTrueFalse(updateAccountS, updateUserAccountResultS)
        .logAny("account.updateAccountInProgressS", level = LogLevel.VERBOSE)
        .shareStatesForever()

    // Reloads once at subscription and again on each database-change tick, always passing
    // contractStatusNames as the list argument to the database query.
    val contractsResultS: Observable<DbLoadResult<List<RemoteAccountContract>>> = dbChangeS
        .startWith(Unit)
        .map { contractStatusNames }
        .loadFromDbSingle(dbLoadRemoteAccountContracts)
        .shareStatesForever()

    // Starts with an empty list, so a value exists before the first load finishes. Failures are
    // skipped and keep the previous list, and distinctUntilChanged hides reloads that return an
    // equal list.
    val contractsS: Observable<List<RemoteAccountContract>> = contractsResultS
        .ofType<DbLoadResult.Success<List<RemoteAccountContract>>>()
        .map { it.data }
        .startWith(emptyList<RemoteAccountContract>())
        .distinctUntilChanged()

    val contractsStateS = contractsS
        .logAny("account.contractsS", level = LogLevel.DEBUG)
        .shareStatesForever()

    // Holds the id from the latest ChooseContract event; the same event also produces a Navigate
    // to CONTRACT_DETAILS in composeAccountsAppCommands.
    val selectedContractIdS = eventS
        .ofType(AppEvent.User.Account.Contract.ChooseContract::class.java)
        .map { it.id }
        .startWithNull()
        .logAny("account.selectedContractIdS", level = LogLevel.VERBOSE)
        .shareStatesForever()

    // The DESTROY lifecycle event of the profile-edit screen produces a null photo that is merged
    // into pickedPhotoS to clear it.
    val clearPhotoS = eventS.ofLifecycle(Screen.PROFILE_EDIT, LifecycleCallbackType.DESTROY)
        .map<Optional<Photo>> { null.optional }
        .shareEventsForever()

    // Picks without a file are filtered out here and reported as PhotoPickingError below, so this
    // state holds either a photo that has a file or null.
    val pickedPhotoS: Observable<Optional<Photo>> = eventS
        .ofType(AppEvent.System.PhotoPicked::class.java)
        .map(AppEvent.System.PhotoPicked::photo)
        .filter { it.file != null }
        .startWithNull()
        .mergeWith(clearPhotoS)
        .logAny("account.pickedPhotoS", level = LogLevel.VERBOSE)
        .shareStatesForever()

    // Merges picks that came back without a file, converted to PhotoPickingError, with explicitly
    // reported picking errors.
    val photoPickingErrorsS: Observable<AppEvent.System.PhotoPickingError> = Observable.merge(
        eventS.ofType(AppEvent.System.PhotoPicked::class.java)
            .filter { it.photo.file == null }
            .map { AppEvent.System.PhotoPickingError },
        eventS.ofType(AppEvent.System.PhotoPickingError::class.java)
    )

    val remoteAccountsDetailsResultS = dbChangeS
        .startWith(Unit)
        .loadFromDbSingle { dbLoadRemoteAccountsDetails() }
        .shareEventsForever()

    // Unlike the contracts and remote-account loads, this one has no startWith trigger, so charges
    // stay at the starting empty list until the first database-change tick.
    val contractChargesS: Observable<List<DbContractCharge>> =
        dbChangeS
            .loadFromDbSingle { dbLoadContractCharges() }
            .shareEventsForever()
            .ofType<DbLoadResult.Success<List<DbContractCharge>>>()
            .map { it.data }
            .startWith(emptyList<DbContractCharge>())

    val contractChargesStateS = contractChargesS.shareStatesForever()

    val remoteAccountsDetailsS = remoteAccountsDetailsResultS
        .ofType<DbLoadResult.Success<List<RemoteAccountDetails>>>()
        .map { it.data }
        .startWith(emptyList<RemoteAccountDetails>())

    // A logout pushes an empty list into the remote-accounts state without touching the database;
    // the next database-change tick can refill it from storage.
    val remoteAccountsS: Observable<List<RemoteAccountDetails>> = Observable.merge(
        remoteAccountsDetailsS,
        logoutS.map { emptyList<RemoteAccountDetails>() }
    )
        .logAny("account.remoteAccountsS", level = LogLevel.DEBUG)
        .shareStatesForever()

    // combineLatest emits only after all three inputs have emitted once, then recomputes on any
    // change. Example: an account whose companyId is not in allCompanies is always dropped; with
    // isUniversal true, one whose company is active but not visible in universal is dropped too.
    val activeRemoteAccounts: Observable<List<RemoteAccountDetails>> = Observables
        .combineLatest(remoteAccountsS, allCompaniesS, isUniversalS) { remoteAccounts, allCompanies, isUniversal ->
            remoteAccounts.filterActive(allCompanies, isUniversal)
        }
        .shareStatesForever()

    val selectRemoteAccountRequestS = eventS
        .ofType(AppEvent.User.Account.SelectRemoteAccount::class.java)

    val selectRemoteAccountResultS =
        selectRemoteAccount(selectRemoteAccountRequestS, userTokenS, remoteAccountsS, apiSelectRemoteAccount, scheduler)
            .shareEventsForever()

    val selectRemoteAccountInProgressS = mergeTrueFalse(selectRemoteAccountRequestS, selectRemoteAccountResultS)
        .logAny("account.selectRemoteAccountInProgressS", level = LogLevel.VERBOSE)
        .shareStatesForever()

    // pairLastItems seeds (empty, empty), so the first pairs compare no selection with no
    // selection and are filtered out. Example: lists with selected ids none, 5, 5 give pairs
    // null→5, which emits, and 5→5, which is filtered. So only a change of the selected id,
    // including to or from none, fires.
    val selectedRemoteAccountChangedEventS = remoteAccountsS
        .startWith(emptyList<RemoteAccountDetails>())
        .pairLastItems()
        .map { (prev, curr) ->
            prev.find { it.isSelected } to curr.find { it.isSelected }
        }
        .filter { (prev, curr) -> prev?.id != curr?.id }
        .map { Unit }
        .logAny("account.selectedRemoteAccountChangedS", level = LogLevel.VERBOSE)
        .shareEventsForever()

    // Fires for each selected value that differs from the previous one, not only for id changes.
    // It reads the unfiltered remoteAccountsS and feeds the contract fetch below.
    val selectedRemoteAccountUpdatedEventS = remoteAccountsS
        .selectedAccount()
        .filterNotNull()
        .distinctUntilChanged()
        .map { Unit }
        .shareEventsForever()

    // Taken from the company-filtered active list, so this id reflects only accounts that pass
    // filterActive.
    val selectedRemoteAccountIdS = activeRemoteAccounts
        .selectedAccount()
        .map { it.value?.id.optional }
        .shareStatesForever()

    val remoteAccountContractsStreamS: Observable<FetchDataResult<AllData>> = dataRepo
        .fetchRemoteAccountContracts(userTokenS, selectedRemoteAccountIdS, selectedRemoteAccountUpdatedEventS)
        .streamS

    // Shared because the email, the result and the in-progress streams all subscribe to it.
    val discoverRemoteAccountRequestS: Observable<AppEvent.User.Account.DiscoverRemoteAccount> =
        eventS.ofType(AppEvent.User.Account.DiscoverRemoteAccount::class.java)
            .shareEventsForever()

    // Keeps the email of the latest discover request next to its result.
    val discoverRemoteAccountEmailS =
        discoverRemoteAccountRequestS.map { it.email }.shareStatesForever()

    val discoverRemoteAccountResultS =
        discoverRemoteAccount(discoverRemoteAccountRequestS, userTokenS, apiDiscoverRemoteAccount)
            .shareEventsForever()

    val discoverRemoteAccountInProgressS = mergeTrueFalse(discoverRemoteAccountRequestS, discoverRemoteAccountResultS)
        .logAny("account.discoverRemoteAccountInProgressS", level = LogLevel.VERBOSE)
        .shareStatesForever()

    val refreshEventS = eventS
        .ofType(AppEvent.User.Refresh::class.java)
        .filter { it.filterRefresh() }
        .shareEventsForever()

    // Account settings are re-fetched after every field or photo update result, success or
    // failure, and after each refresh event accepted by filterRefresh.
    val refreshAccountsRequestS: Observable<Unit> = listOf(
        updateUserAccountResultS,
        updateUserAccountPhotoResultS,
        refreshEventS
    )
        .merge()
        .map { Unit }

    val accountSettingsStreamS: Observable<FetchDataResult<AllData>> = dataRepo
        .fetchAccountSettings(userTokenS, refreshAccountsRequestS)
        .streamS

    // Builds its own refresh filter instead of reusing refreshEventS. Remote accounts are
    // re-fetched after an accepted refresh or a successful discover, never after a failed
    // discover.
    val refreshRemoteAccountsRequestS: Observable<Unit> = listOf(
        eventS
            .ofType(AppEvent.User.Refresh::class.java)
            .filter { it.filterRefresh() },
        discoverRemoteAccountResultS
            .ofType(ApiResult.Success::class.java)
    )
        .merge()
        .map { Unit }

    val refreshRemoteAccountsEventS = refreshRemoteAccountsRequestS.shareEventsForever()

    val remoteAccountsStreamS: Observable<FetchDataResult<AllData>> = dataRepo
        .fetchRemoteAccounts(userTokenS, selectedRemoteAccountIdS, refreshRemoteAccountsEventS)
        .streamS

    // Both sides start false, so this emits false at subscription. The first side goes true on a
    // refresh request and false on any item of the remote-accounts stream, whatever its kind. The
    // second does the same for contract fetches. The result is true while either side is pending.
    val isRefreshingRemoteAccountsS: Observable<Boolean> = Observables.combineLatest(
        mergeTrueFalse(refreshRemoteAccountsEventS, remoteAccountsStreamS),
        mergeTrueFalse(selectedRemoteAccountUpdatedEventS, remoteAccountContractsStreamS)
    ) { a, b ->
        a || b
    }

    // Emits one Unit per CallSuccess from any of the account-settings, remote-accounts or
    // contracts fetch streams.
    val refreshSuccessS = listOf(
        accountSettingsStreamS.ofType(CallSuccess::class.java),
        remoteAccountsStreamS.ofType(CallSuccess::class.java),
        remoteAccountContractsStreamS.ofType(CallSuccess::class.java)
    )
        .merge()
        .map { Unit }
        .shareEventsForever()

    val output = AccountAppOutput(
        userAccountStateS,
        activeRemoteAccounts,
        activeRemoteAccounts.selectedAccount(),
        remoteAccountsS,
        updateAccountInProgressS,
        selectRemoteAccountInProgressS,
        contractsStateS,
        selectedContractIdS,
        pickedPhotoS,
        isRefreshingRemoteAccountsS,
        discoverRemoteAccountInProgressS,
        discoverRemoteAccountResultS,
        discoverRemoteAccountEmailS,
        selectedRemoteAccountChangedEventS,
        contractChargesStateS,
        refreshSuccessS
    )

    // Positional arguments: the state bundle, the command stream, a trigger that merges
    // ValidateUserProfile events with each new non-null token, the logout stream as given, and
    // each select-account result reduced to Unit.
    return AccountsAppModelOutput(
        output,
        composeAccountsAppCommands(
            eventS = eventS,
            updateUserAccountResultS = updateUserAccountResultS.mergeWith(updateUserAccountPhotoResultS),
            selectRemoteAccountFailureS = selectRemoteAccountResultS
                .ofType<ApiResult.Failure<EmptyResponse>>(),
            loadRemoteAccountsFailureS = remoteAccountsDetailsResultS
                .ofType<DbLoadResult.Failure<List<RemoteAccountDetails>>>(),
            loadRemoteAccountContractsFailureS = contractsResultS
                .ofType<DbLoadResult.Failure<List<List<RemoteAccountDetails>>>>(),
            photoPickingErrorS = photoPickingErrorsS
        ),
        listOf(
            eventS.ofType(AppEvent.User.Account.ValidateUserProfile::class.java).map { },
            userTokenS.filterNotNull().distinctUntilChanged().map { }
        )
            .merge(),
        logoutS,
        selectRemoteAccountResultS.map { }
    )
}

/**
 * Example: an active company with isVisibleInUniversal false is visible when isUniversal is false
 * and hidden when it is true; an inactive company is never visible.
 */
private fun DbCompany.isVisible(isUniversal: Boolean) =
    isActive && (if (isUniversal) isVisibleInUniversal else true)

/**
 * Merges independent branches, so commands come out in the order their sources emit. A successful
 * field or photo update navigates to PROFILE. Failures of updates, remote-account selection and
 * the two database loads become notifications through mapToNotifyAppCommandS.
 */
fun composeAccountsAppCommands(
    eventS: Observable<AppEvent>,
    updateUserAccountResultS: Observable<ApiResult<Long>>,
    selectRemoteAccountFailureS: Observable<ApiResult.Failure<EmptyResponse>>,
    loadRemoteAccountsFailureS: Observable<DbLoadResult.Failure<List<RemoteAccountDetails>>>,
    loadRemoteAccountContractsFailureS: Observable<DbLoadResult.Failure<List<List<RemoteAccountDetails>>>>,
    photoPickingErrorS: Observable<AppEvent.System.PhotoPickingError>
): Observable<AppCommand> = listOf(
    eventS
        .ofType(AppEvent.User.PickPhoto::class.java)
        .map { PickPhoto(it.source) },

    eventS.ofType(AppEvent.User.Account.Contract.ChooseContract::class.java)
        .map { Navigate(Screen.CONTRACT_DETAILS) },

    listOf(
        eventS
            .ofType(AppEvent.User.ShowTerms::class.java)
            .map { DI.config.termsOfServiceUrl },
        eventS
            .ofType(AppEvent.User.ReportProblem::class.java)
            .map { DI.config.reportIssueFormUrl },
        eventS
            .ofType(AppEvent.User.Account.CheckWhyNoMembershipFound::class.java)
            .map { DI.config.membershipNotFoundFAQUrl }
    )
        .merge()
        .map { OpenBrowser(it) },

    eventS
        .ofType(AppEvent.System.OpenEmailClient::class.java)
        .map { OpenEmailClient },

    updateUserAccountResultS
        .ofType(CallSuccess::class.java)
        .map { Navigate(Screen.PROFILE, false) },

    listOf(
        updateUserAccountResultS.ofType(CallFailure::class.java),
        selectRemoteAccountFailureS,
        loadRemoteAccountsFailureS,
        loadRemoteAccountContractsFailureS
    )
        .merge()
        .mapToNotifyAppCommandS(),

    photoPickingErrorS
        .map {
            // A picked photo without a file and an explicit picking error both end here as the
            // same translated notification.
            Notify(DI.translate(R.string.android_edit_profile_photo_picking_error))
        }
)
    .merge()

/**
 * switchMapMaybe ignores an empty Maybe, so a trigger with no stored account emits nothing; an
 * error gives one Failure and later triggers still load.
 */
fun loadUserAccount(
    dbLoadUserAccount: () -> Maybe<DbAccount>,
    triggerS: Observable<Unit>
): Observable<DbLoadResult<DbAccount>> =
    triggerS
        .switchMapMaybe {
            // switchMapMaybe disposes a still-running load when a new tick arrives, so only the
            // newest read can emit, and onErrorReturn keeps errors inside the inner Maybe so the
            // outer stream keeps running.
            dbLoadUserAccount()
                .map<DbLoadResult<DbAccount>> { DbLoadResult.Success(it) }
                .onErrorReturn { DbLoadResult.Failure(it) }
        }

/**
 * withLatestFrom pairs each save event with the latest token, and save events that arrive before
 * tokenS has emitted at all are dropped. switchMapSingle disposes an in-flight update when a newer
 * save arrives, so only the last save's result is emitted.
 */
fun updateUserAccount(
    saveUserAccountS: Observable<AppEvent.User.Account.UpdateAccount>,
    tokenS: Observable<Optional<String>>,
    apiUpdateAccount: (String, UpdateAccountParams) -> Single<UpdateAccountResponse>,
    scheduler: Scheduler
): Observable<ApiResult<Long>> = saveUserAccountS
    .withLatestFrom(
        tokenS,
        BiFunction { event: AppEvent.User.Account.UpdateAccount, token: Optional<String> -> event to token.value }
    )
    .switchMapSingle { (userDetailsForSave, token) ->
        when (token) {
            // observeOn moves the immediate not-logged-in failure onto scheduler instead of
            // delivering it synchronously inside the triggering event's emission. API errors
            // become a Failure item rather than ending the stream.
            null -> Single.just<ApiResult<Long>>(ApiResult.Failure(DI.translate(R.string.android_error_not_logged))).observeOn(scheduler)
            else -> apiUpdateAccount(token, userDetailsForSave.params)
                .map<ApiResult<Long>> { ApiResult.Success(it.accountId) }
                .onErrorReturn { ApiResult.Failure(it) }
        }
    }

/**
 * Runs only for save events that carry a photoFile; otherwise it follows updateUserAccount, with
 * the same token pairing and the same disposal of an in-flight call on a newer save.
 */
fun updateUserAccountPhoto(
    saveUserAccountS: Observable<AppEvent.User.Account.UpdateAccount>,
    tokenS: Observable<Optional<String>>,
    apiUpdateAccountPhoto: (String, File) -> Single<UpdateAccountResponse>,
    scheduler: Scheduler
): Observable<ApiResult<Long>> = saveUserAccountS
    .map { it.photoFile.optional }
    .filterNotNull()
    .withLatestFrom(
        tokenS,
        BiFunction { photoFile: File, token: Optional<String> -> photoFile to token.value }
    )
    .switchMapSingle { (fileForUpload, token) ->
        when (token) {
            null -> Single.just<ApiResult<Long>>(ApiResult.Failure(DI.translate(R.string.android_error_not_logged))).observeOn(scheduler)
            else -> apiUpdateAccountPhoto(token, fileForUpload)
                .map<ApiResult<Long>> { ApiResult.Success(it.accountId) }
                .onErrorReturn { ApiResult.Failure(it) }
        }
    }

/**
 * Uses flatMap, so overlapping requests each run to completion and all their results are emitted,
 * unlike the switchMapSingle used for account updates.
 */
fun selectRemoteAccount(
    selectRemoteAccountRequestS: Observable<AppEvent.User.Account.SelectRemoteAccount>,
    userTokenS: Observable<Optional<String>>,
    remoteAccountsS: Observable<List<RemoteAccountDetails>>,
    apiSelectRemoteAccount: (String, Long) -> Single<EmptyResponse>,
    scheduler: Scheduler
): Observable<ApiResult<EmptyResponse>> =
    selectRemoteAccountRequestS.logAny("test1")
        .withLatestFrom(
            userTokenS,
            remoteAccountsS,
            Function3<AppEvent.User.Account.SelectRemoteAccount, Optional<String>, List<RemoteAccountDetails>, Triple<String?, List<RemoteAccountDetails>, Long>> { (accountId), (token), remoteAccounts ->
                Triple(token, remoteAccounts, accountId)
            })
        .flatMap { (token, remoteAccounts, accountId) ->
            when {
                // Selecting the account already marked selected in the latest list succeeds at
                // once with no API call. This check comes before the token check, so it succeeds
                // even with no token.
                remoteAccounts.find { it.isSelected }?.id == accountId ->
                    Observable.just<ApiResult<EmptyResponse>>(apiSuccessEmpty)
                token == null ->
                    Observable.just<ApiResult<EmptyResponse>>(ApiResult.Failure(notLoggedIn))
                else ->
                    Observable.just(token to accountId)
                        .retryWithDelay(apiSelectRemoteAccount, scheduler)
            }
        }
        .logAny("test3")

/**
 * Same shape as selectRemoteAccount but without the already-selected shortcut. A missing token
 * fails with notLoggedIn; otherwise the request's email and companyId go to the API through
 * retryWithDelay, which is called here without a scheduler.
 */
fun discoverRemoteAccount(
    discoverRemoteAccountRequestS: Observable<AppEvent.User.Account.DiscoverRemoteAccount>,
    userTokenS: Observable<Optional<String>>,
    apiDiscoverRemoteAccount: (String, ApiDiscoverRemoteAccountsParams) -> Single<EmptyResponse>
): Observable<ApiResult<EmptyResponse>> = discoverRemoteAccountRequestS
    .withLatestFrom(
        userTokenS,
        BiFunction<AppEvent.User.Account.DiscoverRemoteAccount, Optional<String>, Pair<AppEvent.User.Account.DiscoverRemoteAccount, String?>> { a, b ->
            Pair(a, b.value)
        }
    )
    .flatMap { (request, token) ->
        when {
            token == null ->
                Observable.just<ApiResult<EmptyResponse>>(ApiResult.Failure(notLoggedIn))
            else ->
                Observable.just(token to ApiDiscoverRemoteAccountsParams(request.email, request.companyId))
                    .retryWithDelay(apiDiscoverRemoteAccount)
        }
    }

// Emits true for every item of toTrue and false for every item of toFalse, starting with false.
private fun <T1, T2> mergeTrueFalse(toTrue: Observable<T1>, toFalse: Observable<T2>): Observable<Boolean> =
    Observable.merge<Boolean>(
        toTrue.map { true },
        toFalse.map { false }
    )
        .startWith(false)
        .distinctUntilChanged()

// Pairs each emitted list with the one emitted before it.
private fun <T> Observable<List<T>>.pairLastItems() =
    scan(
        emptyList<T>() to emptyList<T>(),
        { (_, curr), elem -> curr to elem }
    )

/**
 * Searches allCompanies once per account, so the cost grows with accounts times companies.
 * Accounts with no matching company are excluded rather than kept.
 */
private fun List<RemoteAccountDetails>.filterActive(allCompanies: List<DbCompany>, isUniversal: Boolean) =
    filter { remoteAccount ->
        allCompanies.find { it.id == remoteAccount.companyId }?.run { isVisible(isUniversal) } ?: false
    }

/**
 * Created once, on first use, and reused as the failure for every not-logged-in select or discover
 * request.
 */
private val notLoggedIn by lazy { IllegalStateException(DI.translate(R.string.android_error_not_logged)) }
