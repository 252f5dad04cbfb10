/*
 * Derives two reactive outputs, a debounced app-busy flag and a stream of Navigate commands, from
 * app events, auth and account state, and many "in progress" flags. navigationAppModel turns each
 * operation flag into a completion signal, usually the flag going true followed by loginInProgress
 * going false. It keeps each busy flag true until its signal fires and ORs all of them into
 * isAppBusyS. composeNavigateS then turns user events, state and those signals into Navigate
 * values and merges them. Verify-email actions are mapped through getLoginNavigation, whose
 * helpers branch on DI.config.multiCompany.
 */
package com.talsatro.perfectgym.navigation

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.Screen.*
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.afterTimeSpentOnScreen
import com.talsatro.perfectgym.data.ofSelectedClasses
import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiResult.Action
import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiResult.Action.LOG_IN
import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiResult.Action.ON_LINE_JOIN
import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiResult.Action.PASSWORD_FB
import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiResult.Action.SIGN_UP
import com.talsatro.perfectgym.firstScreen
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.DEFAULT_DELAY_AFTER
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.SPLASH_SCREEN_DELAY_MILLIS
import com.talsatro.perfectgym.util.afterEachOneInOrderS
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Wires every input into isAppBusyS and navigateS and returns both in NavigationAppModelOutput;
 * scheduler and delayAfter are passed down to every timed operator, so tests can substitute a test
 * scheduler and a short delay.
 */
fun navigationAppModel(
        eventS: Observable<AppEvent>,
        verifyEmailActionS: Observable<ApiResult.Success<String>>,
        isUserAuthorizedS: Observable<Boolean>,
        isRemoteAccountSelectedS: Observable<Boolean>,
        selectedRemoteAccountChangedS: Observable<Unit>,
        isEmailConfirmedS: Observable<Optional<Boolean>>,
        loginInProgress: Observable<Boolean>,
        authInProgressS: Observable<Boolean>,
        updateAccountInProgressS: Observable<Boolean>,
        updateRemoteAccountsInProgressS: Observable<Boolean>,
        selectRemoteAccountInProgressS: Observable<Boolean>,
        bookingInProgressS: Observable<Boolean>,
        joinGameInProgressS: Observable<Boolean>,
        dropChallengeInProgressS: Observable<Boolean>,
        leaveCompetitionInProgressS: Observable<Boolean>,
        deleteActivityInProgressS: Observable<Boolean>,
        connectIntegrationInProgressS: Observable<Boolean>,
        disconnectIntegrationInProgressS: Observable<Boolean>,
        switchConfigurationInProgressS: Observable<Boolean>,
        createGoalInProgressS: Observable<Boolean>,
        refreshDataResultS: Observable<FetchDataResult<out Any>>,
        logoutS: Observable<Unit>,
        isCompanyActiveS: Observable<Boolean>,
        isCompanyVisibleInUniversalS: Observable<Boolean>,
        isUniversalS: Observable<Boolean>,
        isFacilityBookingInProgressS: Observable<Boolean>,
        isFavouriteClassesInProgress: Observable<Boolean>,
        isFamilyBookingInProgressS: Observable<Boolean>,
        isBuyContractInProgress: Observable<Boolean>,
        scheduler: Scheduler = Schedulers.computation(),
        delayAfter: Long = DEFAULT_DELAY_AFTER
): NavigationAppModelOutput {

    // Each of these signals fires when a distinct true of the operation flag is followed, through
    // afterEachOneInOrderS, by a distinct false of loginInProgress, with scheduler and delayAfter
    // passed through.
    val afterSimpleAuthorizeAndSuccessfulRefreshS: Observable<*> = authInProgressS.afterTrueAndFalseInOrderS(loginInProgress, scheduler, delayAfter)
    val afterSimpleUpdateAccountAndSuccessfulLoginS: Observable<*> = updateAccountInProgressS.afterTrueAndFalseInOrderS(loginInProgress, scheduler, delayAfter)
    val afterSimpleUpdateRemoteAccountsAndSuccessfulLoginS: Observable<*> = updateRemoteAccountsInProgressS.afterTrueAndFalseInOrderS(loginInProgress, scheduler, delayAfter)
    val validateUserProfileS: Observable<AppEvent.User.Account.ValidateUserProfile> = eventS.ofType(AppEvent.User.Account.ValidateUserProfile::class.java)
    // distinctUntilChanged means a repeated false never fires twice in a row, but an initial false
    // does fire if loginInProgress starts idle.
    val afterLoginFinishedS: Observable<*> = loginInProgress.distinctUntilChanged().filter { inProgress -> inProgress == false }
    val afterValidateUserProfileAndRefreshSimpleS: Observable<Unit> = afterEachOneInOrderS(validateUserProfileS, afterLoginFinishedS)
    // Fires after a false then a true of isRemoteAccountSelectedS, or on any
    // selectedRemoteAccountChangedS; there is no distinctUntilChanged here, so repeated values
    // reach afterEachOneInOrderS unchanged.
    val afterSimpleSelectRemoteAccountS: Observable<Unit> = afterEachOneInOrderS(isRemoteAccountSelectedS.filter { isRemoteAccountSelected -> isRemoteAccountSelected == false },
            isRemoteAccountSelectedS.filter { isRemoteAccountSelected -> isRemoteAccountSelected == true })
            .mergeWith(selectedRemoteAccountChangedS)
    val afterJoinGameAndRefreshSimpleS: Observable<Unit> = joinGameInProgressS.afterTrueAndFalseInOrderS(loginInProgress, scheduler, delayAfter)
    val afterDropChallengeAndRefreshSimpleS: Observable<*> = dropChallengeInProgressS.afterTrueAndFalseInOrderS(loginInProgress, scheduler, delayAfter)
    val afterLeaveCompetitionAndRefreshSimpleS: Observable<*> = leaveCompetitionInProgressS.afterTrueAndFalseInOrderS(loginInProgress, scheduler, delayAfter)
    // Unlike its neighbours, deletion completes on the flag's own false and does not wait for
    // loginInProgress; no scheduler or delay is passed, so afterEachOneInOrderS uses its defaults.
    val afterDeleteActivityS = afterEachOneInOrderS(deleteActivityInProgressS
            .filter { isInProgress -> isInProgress },
            deleteActivityInProgressS.filter { isInProgress -> isInProgress.not() })
    val afterConnectIntegrationAndRefreshSimpleS: Observable<*> = connectIntegrationInProgressS.afterTrueAndFalseInOrderS(loginInProgress, scheduler, delayAfter)
    val afterDisconnectIntegrationAndRefreshSimpleS: Observable<Unit> = disconnectIntegrationInProgressS.afterTrueAndFalseInOrderS(loginInProgress, scheduler, delayAfter)
    val afterSwitchConfigurationAndRefreshSimpleS: Observable<*> = switchConfigurationInProgressS.afterTrueAndFalseInOrderS(loginInProgress, scheduler, delayAfter)
    val afterCreateGoalAndRefreshSimpleS = createGoalInProgressS.afterTrueAndFalseInOrderS(loginInProgress, scheduler, delayAfter)
    val afterBookingS = bookingInProgressS.afterTrueAndFalseInOrderS(loginInProgress, scheduler, delayAfter)
    // Logout navigation is shifted by delayAfter milliseconds on the given scheduler.
    val afterLogoutS = logoutS.delay(delayAfter, TimeUnit.MILLISECONDS, scheduler)

    // combineLatest emits only once every listed source has emitted, so startWith(false) provides
    // a value before that. The debounce lets a value through only after it has stood for
    // delayAfter ms. For example, false→true→false within that window yields only the last false,
    // which distinctUntilChanged then drops because it matches the previous value. loginInProgress
    // and the last four flags count as busy only while they are true.
    val isAppBusyS = listOf(
            loginInProgress,
            authInProgressS.holdTrueUntil(afterSimpleAuthorizeAndSuccessfulRefreshS),
            updateAccountInProgressS.holdTrueUntil(afterSimpleUpdateAccountAndSuccessfulLoginS),
            updateRemoteAccountsInProgressS.holdTrueUntil(afterSimpleUpdateRemoteAccountsAndSuccessfulLoginS),
            selectRemoteAccountInProgressS.holdTrueUntil(afterSimpleSelectRemoteAccountS),
            bookingInProgressS.holdTrueUntil(afterBookingS),
            joinGameInProgressS.holdTrueUntil(afterJoinGameAndRefreshSimpleS),
            dropChallengeInProgressS.holdTrueUntil(afterDropChallengeAndRefreshSimpleS),
            leaveCompetitionInProgressS.holdTrueUntil(afterLeaveCompetitionAndRefreshSimpleS),
            deleteActivityInProgressS.holdTrueUntil(afterDeleteActivityS),
            connectIntegrationInProgressS.holdTrueUntil(afterConnectIntegrationAndRefreshSimpleS),
            disconnectIntegrationInProgressS.holdTrueUntil(afterDisconnectIntegrationAndRefreshSimpleS),
            switchConfigurationInProgressS.holdTrueUntil(afterSwitchConfigurationAndRefreshSimpleS),
            createGoalInProgressS.holdTrueUntil(afterCreateGoalAndRefreshSimpleS),
            isFacilityBookingInProgressS,
            isFamilyBookingInProgressS,
            isFavouriteClassesInProgress,
            isBuyContractInProgress)
            .combineLatest { it.any { isBusy -> isBusy } }
            .startWith(false)
            .debounce(delayAfter, TimeUnit.MILLISECONDS, scheduler)
            .distinctUntilChanged()
            .logAny("isAppBusyS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    // Only a FetchDataResult.Success after authorization starts triggers this; failed refreshes
    // are filtered out and never lead to post-login navigation.
    val afterAuthorizeAndSuccessfulRefreshS = afterEachOneInOrderS(authInProgressS.filter { isAuthorizationInProgress -> isAuthorizationInProgress }, refreshDataResultS
            .filter { refreshDataResult -> refreshDataResult is FetchDataResult.Success })
            .shareEventsForever()

    // The wrapped completion signals, not the raw flags, are what drive screen changes after an
    // operation.
    val navigateS = composeNavigateS(eventS,
            isCompanyActiveS,
            isCompanyVisibleInUniversalS,
            verifyEmailActionS,
            isUserAuthorizedS,
            isRemoteAccountSelectedS,
            isEmailConfirmedS,
            isAppBusyS,
            isUniversalS,
            afterAuthorizeAndSuccessfulRefreshS,
            afterValidateUserProfileAndRefreshSimpleS,
            afterJoinGameAndRefreshSimpleS,
            afterDeleteActivityS,
            afterDisconnectIntegrationAndRefreshSimpleS,
            afterCreateGoalAndRefreshSimpleS,
            afterSimpleSelectRemoteAccountS,
            afterLogoutS, scheduler)
    // isAppBusyS is returned as well as passed into composeNavigateS, so the UI and the splash
    // gate read the same shared busy state.
    return NavigationAppModelOutput(navigateS, isAppBusyS)
}

/**
 * Builds one Navigate stream from many small sources, each mapping a specific event or signal to a
 * screen. Only the splash, auth and remote-account triggers are gated by company readiness and the
 * notification launch flag. The logout route bypasses that gate.
 */
fun composeNavigateS(
        eventS: Observable<AppEvent>,
        isCompanyActiveS: Observable<Boolean>,
        isCompanyVisibleInUniversalS: Observable<Boolean>,
        verifyEmailActionS: Observable<ApiResult.Success<String>>,
        isUserAuthorizedS: Observable<Boolean>,
        isRemoteAccountSelectedS: Observable<Boolean>,
        isEmailConfirmed: Observable<Optional<Boolean>>,
        isAppBusyS: Observable<Boolean>,
        isUniversalS: Observable<Boolean>,
        afterAuthorizeAndSuccessfulRefreshS: Observable<Unit>,
        afterValidateUserProfileAndRefreshS: Observable<Unit>,
        afterJoinGameAndRefreshS: Observable<Unit>,
        afterDeleteActivityS: Observable<Unit>,
        afterDisconnectIntegrationAndRefreshS: Observable<Unit>,
        afterCreateGoalAndRefreshS: Observable<Unit>,
        afterSelectRemoteAccountS: Observable<Unit>,
        afterLogoutS: Observable<Unit>,
        scheduler: Scheduler = Schedulers.computation()): Observable<Navigate> {

    // The delay selector ignores the item and holds each splash completion until isAppBusyS
    // delivers a false to that new subscription, so navigation waits for the app to become idle.
    val afterSplashS = eventS.afterTimeSpentOnScreen(SPLASH_SCREEN_DELAY_MILLIS, Screen.SPLASH, scheduler)
            .delay { isAppBusyS.filter { isAppBusy -> isAppBusy.not() } }

    // startWith(false) lets the combineLatest below emit before any StartApplication event
    // arrives.
    val isApplicationOpenedFromNotification = eventS.ofType(AppEvent.System.StartApplication::class.java)
            .map { it.fromReceiver }
            .startWith(false)

    // In universal mode the company must be both active and visible, e.g. active true and visible
    // false gives false; otherwise only activity counts. startWith(true) treats the company as
    // ready until real values arrive.
    val isCompanyReady = Observables.combineLatest(isCompanyActiveS, isCompanyVisibleInUniversalS, isUniversalS) { isCompanyActive, isCompanyVisibleInUniversal, isUniversal ->
        if (isUniversal) isCompanyActive && isCompanyVisibleInUniversal else isCompanyActive
    }
            .startWith(true)

    // A launch from a notification (fromReceiver true) blocks these navigations whatever the
    // company state is; otherwise company readiness decides.
    val canSendNavigateEventS = Observables.combineLatest(isApplicationOpenedFromNotification, isCompanyReady)
            .map { (isApplicationOpenedFromNotification, isCompanyActive) ->
                if (isApplicationOpenedFromNotification) false else isCompanyActive
            }

    // Checks run in priority order: a selected remote account always wins; e.g. authorized with no
    // remote account gives MEMBERSHIP, unauthorized and not universal gives WELCOME, unauthorized
    // and universal gives LOGIN.
    val betweenSplashS = Observables.combineLatest(isUserAuthorizedS, isRemoteAccountSelectedS, isUniversalS) { isAuthorized, isRemoteAccountSelected, isUniversal ->
        when {
            isRemoteAccountSelected -> HOME
            isAuthorized -> MEMBERSHIP
            !isUniversal -> WELCOME
            else -> LOGIN
        }
    }

    // Each of the three triggers is paired with the latest betweenSplashS screen and then passed
    // through filterByOther with canSendNavigateEventS.
    val navigateToScreenS = Observable.merge(afterSplashS, afterAuthorizeAndSuccessfulRefreshS, afterSelectRemoteAccountS)
            .mapToLatestFrom(betweenSplashS)
            .filterByOther(canSendNavigateEventS)

    // Logout always targets LOGIN and is merged after the gate, so company state or a notification
    // launch cannot suppress it.
    val afterLogoutNavigateToScreenS = afterLogoutS.map { LOGIN }

    // Uses the same argument positions as ChooseScreen's stack and clear, here false and true.
    val navigateToScreenWithoutCheckS = Observable.merge(navigateToScreenS, afterLogoutNavigateToScreenS)
            .map { screen -> Navigate(screen, false, true) }

    // Unrecognized action strings become empty and are dropped by the first filterNotNull; the
    // second drops ON_LINE_JOIN when multiCompany is false.
    val navigateToSignUpFromUrlS = verifyEmailActionS
            .map { Action.fromValue(it.data).optional }
            .filterNotNull()
            .map { getLoginNavigation(it) }
            .filterNotNull()

    // Each completed deletion emits UNKNOWN with the second argument false.
    val navigateToMembershipAfterDeleteActivitiesS = afterDeleteActivityS
            .map { Navigate(UNKNOWN, false) }

    // After profile validation and the end of login, this redirects only when no remote account is
    // selected at that moment.
    val navigateToMembershipIfMissingSelectedRemoteAccountS = afterValidateUserProfileAndRefreshS
            .mapToLatestFrom(isRemoteAccountSelectedS)
            .filter { isRemoteAccountSelected -> isRemoteAccountSelected == false }
            .map { Navigate(MEMBERSHIP, false, true) }

    // Only a wrapped value of false redirects; every such emission, including repeats, produces a
    // new Navigate.
    val navigateToMembershipIfEmailIsNotConfirmed = isEmailConfirmed
            .filter { it.value == false }
            .map { Navigate(MEMBERSHIP) }

    val navigateToFullScreenPhotoS = eventS.ofType(AppEvent.User.Clubs.ChoosePhoto::class.java)
            .map { Navigate(FULLSCREEN_PHOTO) }

    val navigateToClassesOfTypeS = eventS.ofType(AppEvent.User.Classes.ChooseClubClasses::class.java)
            .map { Navigate(CLASSES_OF_TYPE) }

    val navigateToClubDetailsS = eventS.ofType(AppEvent.User.Clubs.ChooseClubDetails::class.java)
            .map { Navigate(CLUB_DETAILS) }

    val navigateToClassesDetailsS = eventS.ofSelectedClasses()
            .map { Navigate(CLASSES_DETAILS) }

    val navigateToClassesDetailsOfTypeS = eventS.ofType(AppEvent.User.Classes.ChooseClassesOfTypeDetails::class.java)
            .map { Navigate(CLASSES_OF_TYPE_DETAILS) }

    val navigateToReferralsPrizeDetailsS = eventS.ofType(AppEvent.User.Referrals.ChooseReferralPrizeDetails::class.java)
            .map { Navigate(REFERRALS_PRIZE_DETAILS) }

    val navigateToIntegrationsScreenS = afterDisconnectIntegrationAndRefreshS
            .map { Navigate(INTEGRATIONS, false) }

    val navigateToActivityDetailsS = eventS.ofType(AppEvent.User.Activities.ChooseActivityDetails::class.java)
            .map { Navigate(ACTIVITY_DETAILS) }

    val navigateToChallengeDetailsS = eventS.ofType(AppEvent.User.Games.ChooseChallenge::class.java)
            .map { Navigate(CHALLENGE) }

    val navigateToCompetitionDetailsS = eventS.ofType(AppEvent.User.Games.ChooseCompetition::class.java)
            .map { Navigate(COMPETITION) }

    val navigateToGamesDetailS = eventS.ofType(AppEvent.User.Games.ChooseGameDetail::class.java)
            .map { Navigate(CLUB_GAME_DETAIL) }

    val navigateBackFromGamesDetailS = afterJoinGameAndRefreshS
            .map { Navigate(BACK) }

    val navigateToSelectActivityTypeFilterS = eventS.ofType(AppEvent.User.Activities.SelectActivityTypes::class.java)
            .map { Navigate(UNKNOWN) }

    val navigateFromGoalsScreenS = afterCreateGoalAndRefreshS
            .map { Navigate(GOAL, false) }

    val navigateToRateClassesS = eventS.ofType(AppEvent.User.RateClasses::class.java)
            .map { Navigate(CLASSES_RATING) }

    val navigateToFindCompanyS = eventS.ofType(AppEvent.User.Account.ChooseMembershipCompany::class.java)
            .map { Navigate(FIND_MEMBERSHIP_EMAIL) }

    // The same ChooseNotificationDetails event also feeds navigateToNotificationDetailsS, so one
    // event yields both a NOTIFICATIONS and a NOTIFICATION_DETAILS command.
    val navigateToNotificationsS = eventS.ofType(AppEvent.User.Notifications.ChooseNotificationDetails::class.java)
            .map { Navigate(NOTIFICATIONS) }

    val navigateToNotificationDetailsS = eventS.ofType(AppEvent.User.Notifications.ChooseNotificationDetails::class.java)
            .map { Navigate(NOTIFICATION_DETAILS) }

    // UNKNOWN modules are dropped; others open their firstScreen with false and true in the stack
    // and clear positions.
    val navigateToChosenModuleS = eventS.ofType(AppEvent.User.ChooseModule::class.java)
            .filter { it.module != Module.UNKNOWN }
            .map { Navigate(it.module.firstScreen, false, true) }

    // The event's own screen, stack and clear values are forwarded as they are.
    val navigateToChosenScreenS = eventS.ofType(AppEvent.User.ChooseScreen::class.java)
            .map { Navigate(it.screen, it.stack, it.clear) }

    val navigateToTrainerDetails = eventS.ofType(AppEvent.User.Trainers.ChooseTrainerDetails::class.java)
            .map { Navigate(TRAINER_DETAILS) }

    val navigateToPtTrainerDetails = eventS.ofType(AppEvent.User.Trainers.PtChooseTrainerDetails::class.java)
            .map { Navigate(PT_TRAINER_DETAILS) }

    // Choosing a club here and in the trainer flow only goes BACK, returning to the screen that
    // asked for the choice.
    val navigateBackAfterChooseClubS = eventS.ofType(AppEvent.User.Products.ChooseClub::class.java)
            .map { Navigate(BACK) }

    val navigateBackAfterChooseClubOfTrainerS = eventS.ofType(AppEvent.User.Trainers.ChooseClub::class.java)
            .map { Navigate(BACK) }

    val navigateToPersonalTrainingsS = eventS.ofType(AppEvent.User.PersonalTrainings.SelectSlot::class.java)
            .map { Navigate(PT_TRAININGS) }

    val navigateToProductsS = eventS.ofType(AppEvent.User.Products.ShowProduct::class.java)
            .map { Navigate(PRODUCTS) }

    // mergeArray gives no priority: commands come out in the order their sources emit, and an
    // error in any source ends the whole stream.
    return Observable.mergeArray(navigateToActivityDetailsS,
            navigateFromGoalsScreenS,
            navigateBackFromGamesDetailS,
            navigateToMembershipAfterDeleteActivitiesS,
            navigateToSelectActivityTypeFilterS,
            navigateToChallengeDetailsS,
            navigateToGamesDetailS,
            navigateToNotificationsS,
            navigateToNotificationDetailsS,
            navigateToChosenModuleS,
            navigateToChosenScreenS,
            navigateToSignUpFromUrlS,
            navigateToClassesOfTypeS,
            navigateToClassesDetailsS,
            navigateToClassesDetailsOfTypeS,
            navigateToClubDetailsS,
            navigateToCompetitionDetailsS,
            navigateToMembershipIfEmailIsNotConfirmed,
            navigateToFindCompanyS,
            navigateToFullScreenPhotoS,
            navigateToIntegrationsScreenS,
            navigateToMembershipIfMissingSelectedRemoteAccountS,
            navigateBackAfterChooseClubS,
            navigateToPersonalTrainingsS,
            navigateToProductsS,
            navigateBackAfterChooseClubOfTrainerS,
            navigateToPtTrainerDetails,
            navigateToRateClassesS,
            navigateToReferralsPrizeDetailsS,
            navigateToScreenWithoutCheckS,
            navigateToTrainerDetails)
}

/**
 * The when covers all four Action values, so adding one fails compilation here; a null result from
 * registerOnLine becomes an empty Optional.
 */
private fun getLoginNavigation(action: Action): Optional<Navigate> =
        when (action) {
            LOG_IN -> Navigate(LOGIN_PASSWORD)
            PASSWORD_FB -> navigateToPasswordFb()
            SIGN_UP -> navigateToSignUp()
            ON_LINE_JOIN -> registerOnLine()
        }.optional

/**
 * Online joining has a target screen only in multi-company configurations; otherwise null, so no
 * navigation happens.
 */
private fun registerOnLine(): Navigate? {
    return when (DI.config.multiCompany) {
        true -> Navigate(REGISTRATION)
        false -> null
    }
}

/**
 * Multi-company builds go to the Facebook password reset; single-company builds reuse
 * FIRST_PASSWORD.
 */
private fun navigateToPasswordFb(): Navigate {
    return when (DI.config.multiCompany) {
        true -> Navigate(RESET_PASSWORD_FB)
        false -> Navigate(FIRST_PASSWORD)
    }
}

/**
 * Single-company sign-up shares FIRST_PASSWORD with the PASSWORD_FB path.
 */
private fun navigateToSignUp(): Navigate {
    return when (DI.config.multiCompany) {
        true -> Navigate(REGISTRATION)
        false -> Navigate(FIRST_PASSWORD)
    }
}

/**
 * Both sides are distinctUntilChanged, so repeated trues from this stream or repeated falses from
 * otherS are collapsed before afterEachOneInOrderS pairs them; the scheduler and delayAfter
 * defaults match navigationAppModel's.
 */
private fun Observable<Boolean>.afterTrueAndFalseInOrderS(otherS: Observable<Boolean>, scheduler: Scheduler = Schedulers.computation(), delayAfter: Long = DEFAULT_DELAY_AFTER) =
        afterEachOneInOrderS(distinctUntilChanged().filter { it },
                otherS.distinctUntilChanged().filter { it.not() }, scheduler, delayAfter)
                .shareEventsForever()

// Passes each distinct value through; after a true, emits false once otherS fires.
private fun <T> Observable<Boolean>.holdTrueUntil(otherS: Observable<T>) = distinctUntilChanged().switchMap {
    // switchMap drops a pending wait when a new distinct value arrives. E.g. true emits true and
    // waits for otherS; if this stream turns false first, false is emitted at once. take(1) caps
    // the emission at a single false.
    Observable.just(it)
            .concatWith(if (it) otherS.take(1).map { false } else Observable.empty())
}
