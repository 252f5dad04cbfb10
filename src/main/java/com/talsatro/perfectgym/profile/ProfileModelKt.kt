/*
 * Builds the profile screen's model by turning app-wide account, settings, app-type and busy
 * streams into one stream of Profile.State, and by turning the screen's own events into AppEvents.
 * The first entry point only pulls those streams out of AppModelOutput and passes them to the
 * second, which does all the combining. The state stream emits only after every input has emitted
 * at least once. Choosing some screens also sends a data refresh.
 */
@file:JvmName("ProfileModelKt")

package com.talsatro.perfectgym.profile

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DynamicFeature
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.isGuestS
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.enabled
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

internal fun profileModelImpl(
        appModelOutput: AppModelOutput,
        eventS: Observable<Profile.Event>
): Pair<Observable<Profile.State>, Observable<AppEvent>> {
    return profileModelImpl(
            eventS = eventS,
            isBusyS = appModelOutput.isBusyS,
            isGuestS = appModelOutput.account.isGuestS,
            userAccountS = appModelOutput.account.userAccountS,
            featureSettingsS = appModelOutput.settings.featureSettingsS,
            isUniversalS = appModelOutput.appType.isUniversalS,
            activeRemoteAccountS = appModelOutput.account.activeRemoteAccountsS)
}

internal fun profileModelImpl(
        eventS: Observable<Profile.Event>,
        isBusyS: Observable<Boolean>,
        isGuestS: Observable<Boolean>,
        userAccountS: Observable<Optional<DbAccount>>,
        featureSettingsS: Observable<List<DbFeatureSetting>>,
        isUniversalS: Observable<Boolean>,
        activeRemoteAccountS: Observable<List<RemoteAccountDetails>>): Pair<Observable<Profile.State>, Observable<AppEvent>> {
    // Goals are on for universal apps whatever the settings say; when the app is not universal,
    // only the GOALS setting decides. startWith(false) gives a value before both sources have
    // emitted, so the state is not held back.
    val goalsEnabledS = Observables
            .combineLatest(isUniversalS, featureSettingsS) { isUniversal: Boolean, settings: List<DbFeatureSetting> ->
                isUniversal || settings.enabled(DynamicFeature.GOALS) }
            .startWith(false)
            .shareStatesForever()
    // Like goals, this starts as false so the combined state can emit before any feature settings
    // arrive.
    val productsEnabledS = featureSettingsS
            .map { settings: List<DbFeatureSetting> -> settings.enabled(DynamicFeature.PAYMENTS_PRODUCTS) }
            .startWith(false)
    // Keeps only the remoteId of the first selected account; an empty list or no selected account
    // gives an empty Optional, not an error.
    val activeAccountS = activeRemoteAccountS
            .map { accounts -> accounts.firstOrNull { it.isSelected }.optional }
            .map { it.value?.remoteId.optional }
            .shareStatesForever()
    // The parenthesised (account) and (remoteId) parameters destructure the Optional values before
    // they go into the state.
    val stateS = Observables.combineLatest(
                isBusyS,
                isGuestS,
                userAccountS,
                productsEnabledS,
                goalsEnabledS,
                activeAccountS) { isBusy, isGuest, (account), productsEnabled, goalsEnabled, (remoteId) ->
                Profile.State(isBusy, isGuest, account, productsEnabled, goalsEnabled, remoteId) }
    val termsPressedS = eventS.ofType(Profile.Event.ShowTerms::class.java)
            .map { AppEvent.User.ShowTerms }
    val problemReportedS = eventS.ofType(Profile.Event.ReportProblem::class.java)
            .map { AppEvent.User.ReportProblem }
    val logoutS = eventS.ofType(Profile.Event.Logout::class.java)
            .map { AppEvent.User.Auth.Logout }
    // This fires for every chosen screen, so choosing ACTIVITIES, CONTRACTS or INTEGRATIONS sends
    // both a ChooseScreen event and a Refresh event.
    val goToMyAccount = eventS.ofType(Profile.Event.ChooseScreen::class.java)
            .map { event -> AppEvent.User.ChooseScreen(event.screen) }
    val actiRefreshS = eventS.mapScreenToDataUpdate(Screen.ACTIVITIES, DataType.Activities).shareEventsForever()
    val accRefreshS = eventS.mapScreenToDataUpdate(Screen.CONTRACTS, DataType.RemoteAccounts).shareEventsForever()
    val intRefreshS = eventS.mapScreenToDataUpdate(Screen.INTEGRATIONS, DataType.TrackingServices).shareEventsForever()
    // Each refresh carries the data type tied to the chosen screen; for example, choosing
    // Screen.CONTRACTS emits Refresh(DataType.RemoteAccounts).
    val refreshS = Observable.mergeArray(actiRefreshS, accRefreshS, intRefreshS)
            .map { AppEvent.User.Refresh(it) }
            .shareEventsForever()
    val userS = Observable.mergeArray<AppEvent>(termsPressedS, problemReportedS, logoutS, goToMyAccount, refreshS)
    // The first value is the state stream and the second is the outgoing event stream.
    return stateS to userS
}

// Emits the given data type each time the given screen is chosen
private fun Observable<Profile.Event>.mapScreenToDataUpdate(screen: Screen, type: DataType): Observable<DataType> =
        ofType(Profile.Event.ChooseScreen::class.java).filter { it.screen == screen }.map { type }
