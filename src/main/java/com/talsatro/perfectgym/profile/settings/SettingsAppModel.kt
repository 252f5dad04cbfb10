/*
 * Builds the reactive model for the settings screen by wiring app events, the user token, logout
 * and database changes into output streams and app commands. Account notification settings,
 * feature settings and class reminder dialog settings are reloaded from the database on start and
 * on every database change. Account privacy settings are fetched from the API whenever the token
 * changes or a privacy update finishes. Update requests go to the API, and their results drive
 * busy flags, failure notifications and back navigation. Logout resets the database-backed outputs
 * to their defaults.
 */
package com.talsatro.perfectgym.profile.settings

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.DbSaveResult
import com.talsatro.perfectgym.appresult.apiSuccessEmpty
import com.talsatro.perfectgym.data.AccountPrivacySettings
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbClassReminderDialogSettings
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.SettingsAppOutput
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.db.loadFromDbSingle
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountNotificationsSettingsParams
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.startWithNull
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

/**
 * Assembles every stream, exposes the screen-facing ones through SettingsAppOutput, and returns
 * them together with the command stream; nothing runs until those outputs are subscribed.
 */
fun settingsAppModel(
    dataRepo: DataRepo,
    eventS: Observable<AppEvent>,
    userTokenS: Observable<Optional<String>>,
    logoutS: Observable<Unit>,
    apiUpdateAccountNotificationsSettings: (String, UpdateAccountNotificationsSettingsParams) -> Single<EmptyResponse>,
    apiGetAccountPrivacySettings: (String) -> Single<List<AccountPrivacySettings>>,
    apiUpdateAccountPrivacySettings: (String, AccountPrivacySettings) -> Single<EmptyResponse>,
    dbLoadFeatureSettings: () -> Single<List<DbFeatureSetting>>,
    dbLoadAccountNotificationsSettings: () -> Single<List<DbAccountNotificationsSettings>>,
    dbLoadClassRemindersDialogSettings: () -> Single<DbClassReminderDialogSettings>,
    dbSaveClassReminderSettings: (DbClassReminderDialogSettings) -> Completable,
    dbChangeS: Observable<Unit>,
    scheduler: Scheduler
): SettingsAppModelOutput {
    val userSettingsEventS = eventS.ofType<AppEvent.User.Settings>()

    // dbChangeS.startWith(Unit) makes the first load happen at subscription time rather than
    // waiting for a database change.
    val getAccountNotificationsSettingsS: Observable<DbLoadResult<List<DbAccountNotificationsSettings>>> =
        loadDbAccountNotificationsSettings(dbChangeS.startWith(Unit), dbLoadAccountNotificationsSettings).shareStatesForever()

    val accountNotificationSettingsS: Observable<Optional<DbAccountNotificationsSettings>> =
        getAccountNotificationsSettingsS
            .ofType<DbLoadResult.Success<List<DbAccountNotificationsSettings>>>()
            .map { (if (it.data.isEmpty()) null else it.data[0]).optional }
            .mergeWith(logoutS.map { null.optional }).shareStatesForever()

    val updateNotificationsRequestS = userSettingsEventS.ofType<AppEvent.User.Settings.UpdateNotifications>()

    val updateAccountNotificationsSettingsResultS: Observable<ApiResult<EmptyResponse>> =
        updateAccountNotificationsSettings(
            updateNotificationsRequestS,
            userTokenS,
            apiUpdateAccountNotificationsSettings,
            scheduler
        ).shareEventsForever()

    // Every update result, successful or failed, is passed to the repository as a Unit signal.
    val fetchDataOutput = dataRepo.fetchAccountSettings(userTokenS, updateAccountNotificationsSettingsResultS.map { Unit })
    val accountSettingsLoaderResultS = fetchDataOutput.streamS
    // The flag is true from the moment a request is seen until its result arrives;
    // startWith(false) gives combineLatest an initial value.
    val updateAccountNotificationsSettingsInProgressS = Observable.merge(
        updateNotificationsRequestS
            .map { true },
        updateAccountNotificationsSettingsResultS.map { false }
    ).startWith(false)
    // combineLatest emits only after both sources have emitted, so both get a false start; the
    // indicator is on while either an update or a repository fetch runs, and distinctUntilChanged
    // drops repeats.
    val updateAccountSettingsIndicatorS = Observables.combineLatest(
        updateAccountNotificationsSettingsInProgressS,
        fetchDataOutput.isLoadingS.startWith(false)
    ) { isUpdating, isFetchingData -> isUpdating || isFetchingData }
        .distinctUntilChanged()
        .shareStatesForever()

    val updatePrivacyRequestS = userSettingsEventS.ofType<AppEvent.User.Settings.UpdatePrivacy>()

    val updateAccountPrivacySettingsResultS: Observable<ApiResult<EmptyResponse>> =
        updateAccountPrivacySettings(
            updatePrivacyRequestS,
            userTokenS,
            apiUpdateAccountPrivacySettings,
            scheduler
        ).shareEventsForever()

    val accountPrivacySettingsOutput =
        getAccountPrivacySettings(updateAccountPrivacySettingsResultS, userTokenS, apiGetAccountPrivacySettings, scheduler)

    val getAccountPrivacySettingsResultS = accountPrivacySettingsOutput.accountPrivacySettingsResult.shareStatesForever()
    val getAccountPrivacySettingsInProgressS = accountPrivacySettingsOutput.isBusy.startWith(false)
    val accountPrivacySettingsS = getAccountPrivacySettingsResultS
        .ofType<ApiResult.Success<AccountPrivacySettings>>()
        .map { it.data }
        .startWithNull()
    // Same request/result flag pattern as for notifications, here for privacy updates.
    val updateAccountPrivacySettingsInProgressS = Observable.merge(
        updatePrivacyRequestS.map { true },
        updateAccountPrivacySettingsResultS.map { false }
    ).startWith(false)
    // isBusy is true while the privacy settings are either being fetched or being updated.
    val isBusyS = Observables.combineLatest(
        getAccountPrivacySettingsInProgressS,
        updateAccountPrivacySettingsInProgressS
    ) { getAccountProgress, updateAccountProgress -> getAccountProgress || updateAccountProgress }
        .distinctUntilChanged()
        .shareStatesForever()
    val getFeatureSettingsResultS: Observable<DbLoadResult<List<DbFeatureSetting>>> =
        loadFromDbSingle(dbChangeS.startWith(Unit)) {
            dbLoadFeatureSettings()
        }.shareEventsForever()

    // Starts with an empty list so the screen has a value before the first load, and returns to
    // empty on logout.
    val featureSettingsS = getFeatureSettingsResultS
        .ofType<DbLoadResult.Success<List<DbFeatureSetting>>>()
        .map { it.data }
        .startWith(emptyList<DbFeatureSetting>())
        .mergeWith(logoutS.map { emptyList<DbFeatureSetting>() })
        .shareStatesForever()

    val getClassRemindersDialogSettingsResultS: Observable<DbLoadResult<DbClassReminderDialogSettings>> =
        loadFromDbSingle(dbChangeS.startWith(Unit)) {
            dbLoadClassRemindersDialogSettings()
        }.shareStatesForever()

    // Every dialog-settings event saves the same fixed value, false, whatever the event carries.
    val settingsToSaveS = userSettingsEventS.ofType<AppEvent.User.Settings.UpdateClassReminderDialogSettings>()
        .map { DbClassReminderDialogSettings(false) }

    val closeClassReminderDialogResultS: Observable<DbSaveResult> =
        saveClassReminderSettings(
            settingsToSaveS,
            dbSaveClassReminderSettings
        )

    // Defaults to DbClassReminderDialogSettings(true) before the first successful load and again
    // after logout.
    val classRemindersDialogSettingsS: Observable<DbClassReminderDialogSettings> =
        getClassRemindersDialogSettingsResultS
            .ofType<DbLoadResult.Success<DbClassReminderDialogSettings>>()
            .map { it.data }
            .startWith(DbClassReminderDialogSettings(true))
            .mergeWith(logoutS.map { DbClassReminderDialogSettings(true) })
            .shareStatesForever()

    // Emits Unit for each repository stream item and each successful class reminder save.
    val updateAccountSettingsSuccessS = Observable.merge(
        accountSettingsLoaderResultS,
        closeClassReminderDialogResultS.ofType<DbSaveResult.Success>()
    ).map { Unit }

    val getAccountNotificationsSettingsFailureResultS: Observable<ApiResult.Failure<EmptyResponse>> =
        getAccountNotificationsSettingsS
            .ofType()
    val getAccountPrivacySettingsResultFailureS: Observable<CallFailure> =
        getAccountPrivacySettingsResultS.ofType()
    val getFeatureSettingsResultFailureS = getFeatureSettingsResultS.ofType<DbLoadResult.Failure<List<DbFeatureSetting>>>()
    // Only failures and update results reach the command builder; successful loads produce no
    // commands.
    val commandsS = composeSettingsAppCommands(
        getAccountNotificationsSettingsFailureResultS,
        updateAccountNotificationsSettingsResultS,
        getAccountPrivacySettingsResultFailureS,
        updateAccountPrivacySettingsResultS,
        getFeatureSettingsResultFailureS
    )

    val settingsAppOutput = SettingsAppOutput(
        accountNotificationSettingsS,
        updateAccountSettingsIndicatorS,
        accountPrivacySettingsS,
        isBusyS,
        featureSettingsS,
        classRemindersDialogSettingsS,
        updateAccountSettingsSuccessS
    )
    // Pairs the screen output with the command stream.
    return SettingsAppModelOutput(settingsAppOutput, commandsS)
}

// Failures become notifications, successful updates navigate back.
private fun composeSettingsAppCommands(
    getAccountNotificationsSettingsFailureS: Observable<ApiResult.Failure<EmptyResponse>>,
    updateAccountNotificationsSettingsResultS: Observable<ApiResult<EmptyResponse>>,
    getAccountPrivacySettingsFailureS: Observable<CallFailure>,
    updateAccountPrivacySettingsResultS: Observable<ApiResult<EmptyResponse>>,
    loadFeatureSettingsFailureS: Observable<DbLoadResult.Failure<List<DbFeatureSetting>>>
): Observable<AppCommand> {
    // All five failure sources share one conversion into notification commands.
    val notifyS = Observable.mergeArray(
        getAccountNotificationsSettingsFailureS,
        updateAccountNotificationsSettingsResultS.ofType<ApiResult.Failure<EmptyResponse>>(),
        getAccountPrivacySettingsFailureS,
        updateAccountPrivacySettingsResultS.ofType<ApiResult.Failure<EmptyResponse>>(),
        loadFeatureSettingsFailureS
    ).mapToNotifyAppCommandS()
    val navigateBackOnNotificationsUpdateS = updateAccountNotificationsSettingsResultS
        .ofType<ApiResult.Success<EmptyResponse>>()
        .map { Navigate(BACK, false) }
    val navigateBackOnPrivacyUpdateS = updateAccountPrivacySettingsResultS
        .ofType<ApiResult.Success<EmptyResponse>>()
        .map { Navigate(BACK, false) }

    // Back navigation fires after each successful notifications or privacy update.
    return Observable.mergeArray<AppCommand>(
        navigateBackOnNotificationsUpdateS,
        navigateBackOnPrivacyUpdateS,
        notifyS
    )
}

/**
 * Pairs each update request with the latest token. switchMapSingle drops the result of a request
 * still in flight when a newer request arrives. API errors become ApiResult.Failure, so the stream
 * does not end on error. A missing token gives a Failure with a translated not-logged-in message.
 * Because member calls bind tighter than the elvis operator, observeOn(scheduler) applies only to
 * that fallback Single.
 */
fun updateAccountNotificationsSettings(
    updateAccountNotificationsSettingsRequestS: Observable<AppEvent.User.Settings.UpdateNotifications>,
    userTokenS: Observable<Optional<String>>,
    apiUpdateAccountSettings: (String, UpdateAccountNotificationsSettingsParams) -> Single<EmptyResponse>,
    scheduler: Scheduler
): Observable<ApiResult<EmptyResponse>> =
    updateAccountNotificationsSettingsRequestS
        .pairWithLatestFrom(userTokenS)
        .switchMapSingle { (updateRequest, token) ->
            token.value?.let { userToken ->
                apiUpdateAccountSettings(userToken, updateRequest.settings.toParams())
                    .map<ApiResult<EmptyResponse>> { apiSuccessEmpty }
                    .onErrorReturn { ApiResult.Failure(it) }
            } ?: Single.just<ApiResult<EmptyResponse>>(ApiResult.Failure<EmptyResponse>(DI.translate(R.string.android_error_not_logged)))
                .observeOn(scheduler)
        }

/**
 * Copies each flag into the request params in constructor order; a null
 * minutesBeforeClassReminderConfiguration is sent as 0.
 */
fun DbAccountNotificationsSettings.toParams(): UpdateAccountNotificationsSettingsParams {
    return UpdateAccountNotificationsSettingsParams(
        isBookingsNotificationsActive,
        isClassReminderActive,
        isClubGamesAndGoalsNotificationsActive,
        isClubNotificationsActive,
        isDealsAndOffersNotificationsActive,
        isEmailNotificationsActive,
        isPushNotificationsChannelActive,
        isSmsNotificationsActive,
        minutesBeforeClassReminderConfiguration ?: 0
    )
}

/**
 * Refetches on every token emission and every update result, including failures. Starting the
 * update stream with apiSuccessEmpty lets the first fetch run as soon as a token arrives, because
 * combineLatest needs both sources. isBusy is a BehaviorRelay starting at false, so a subscriber
 * always receives the current flag.
 */
fun getAccountPrivacySettings(
    updateAccountPrivacySettingsResultS: Observable<ApiResult<EmptyResponse>>,
    tokenS: Observable<Optional<String>>,
    apiGetAccountPrivacySettings: (String) -> Single<List<AccountPrivacySettings>>,
    scheduler: Scheduler
): AccountPrivacySettingsOutput {
    val isBusy = BehaviorRelay.createDefault(false)
    val accountPrivacySettingsResult = Observables.combineLatest(tokenS, updateAccountPrivacySettingsResultS.startWith(apiSuccessEmpty))
        .switchMapSingle { (token, _) ->
            token.value?.let { userToken ->
                isBusy.accept(true)
                // isBusy is set to true just before the call is built and back to false on
                // success, error, or a missing token.
                apiGetAccountPrivacySettings(userToken)
                    .map<ApiResult<AccountPrivacySettings>> {
                        isBusy.accept(false)
                        // Only the first list element is used. On an empty list, first() throws
                        // inside map, and onErrorReturn turns that into a Failure.
                        ApiResult.Success(it.first())
                    }
                    .onErrorReturn {
                        isBusy.accept(false)
                        ApiResult.Failure(it)
                    }
            } ?: run {
                // With no token, a not-logged-in Failure is emitted on the given scheduler.
                val message = DI.translate(R.string.android_error_not_logged)
                isBusy.accept(false)
                Single.just<ApiResult<AccountPrivacySettings>>(ApiResult.Failure<AccountPrivacySettings>(message)).observeOn(scheduler)
            }
        }
    return AccountPrivacySettingsOutput(accountPrivacySettingsResult, isBusy)
}

/**
 * Mirrors updateAccountNotificationsSettings, except that the privacy settings from the event are
 * sent unchanged. The same single-in-flight, error-to-Failure and not-logged-in fallback rules
 * apply.
 */
fun updateAccountPrivacySettings(
    updateAccountPrivacySettingsRequestS: Observable<AppEvent.User.Settings.UpdatePrivacy>,
    userTokenS: Observable<Optional<String>>,
    apiUpdateAccountPrivacySettings: (String, AccountPrivacySettings) -> Single<EmptyResponse>,
    scheduler: Scheduler
): Observable<ApiResult<EmptyResponse>> =
    updateAccountPrivacySettingsRequestS
        .pairWithLatestFrom(userTokenS)
        .switchMapSingle { (updatePrivacyRequest, token) ->
            token.value?.let { userToken ->
                apiUpdateAccountPrivacySettings(userToken, updatePrivacyRequest.settings)
                    .map<ApiResult<EmptyResponse>> { apiSuccessEmpty }
                    .onErrorReturn { ApiResult.Failure(it) }
            } ?: Single.just<ApiResult<EmptyResponse>>(ApiResult.Failure<EmptyResponse>(DI.translate(R.string.android_error_not_logged)))
                .observeOn(scheduler)
        }

/**
 * Each trigger reloads the table, and switchMapSingle discards a load still running when a new
 * trigger arrives. A failed load becomes DbLoadResult.Failure, so later triggers still reload.
 */
fun loadDbAccountNotificationsSettings(
    triggerS: Observable<Unit>,
    dbLoadAccountNotificationsSettings: () -> Single<List<DbAccountNotificationsSettings>>
): Observable<DbLoadResult<List<DbAccountNotificationsSettings>>> =
    triggerS
        .switchMapSingle {
            dbLoadAccountNotificationsSettings()
                .map<DbLoadResult<List<DbAccountNotificationsSettings>>> { DbLoadResult.Success(it) }
                .onErrorReturn { DbLoadResult.Failure(it) }
        }

/**
 * Turns each save Completable into one DbSaveResult. Errors become Failure so the stream survives,
 * and a new save discards the outcome of an unfinished one.
 */
fun saveClassReminderSettings(
    settingsS: Observable<DbClassReminderDialogSettings>,
    dbSaveClassReminderSettings: (DbClassReminderDialogSettings) -> Completable
): Observable<DbSaveResult> =
    settingsS.switchMapSingle { settings ->
        dbSaveClassReminderSettings(settings)
            .toSingle<DbSaveResult> { DbSaveResult.Success }
            .onErrorReturn { DbSaveResult.Failure(it) }
    }
