/*
 * Builds the reactive model and command streams for the integrations screen from user events, the
 * database and API calls. `integrationsAppModel` turns `ChooseIntegration` events into either an
 * authorization url (OAuth1 after a request-token call, OAuth2 straight from the service) or a
 * details load for an already connected service. Connect, disconnect and configuration-switch
 * events each go through a helper that pairs them with the latest user token and returns
 * `ApiResult` values. Those results feed progress flags, a re-fetch of tracking services and the
 * commands built by `composeIntegrationsAppCommands`. Each helper answers a missing token with a
 * not-logged failure instead of calling the API.
 */
package com.talsatro.perfectgym.profile.integrations

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.CallSuccess
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.appresult.apiSuccessEmpty
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AuthorizeIntegration
import com.talsatro.perfectgym.data.ConnectIntegrationResponse
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.IntegrationsAppOutput
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.OAuthParameter
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.RequestTokenResponse
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.data.TrackingServiceWithConfigurations
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.entitiesendpoint.utils.code
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.distinctIdentity
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.filterRefresh
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.startWithNull

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.ofType

/**
 * Wires every stream once and returns the state model plus the command stream; the state streams
 * are shared, so each subscriber sees the same latest values instead of restarting the database
 * loads.
 */
fun integrationsAppModel(
        dataRepo: DataRepo,
        eventS: Observable<AppEvent>,
        userTokenS: Observable<Optional<String>>,
        dbLoadTrackingServices: () -> Single<List<TrackingService>>,
        dbLoadTrackingServiceWithConfigurations: (Long) -> Maybe<TrackingServiceWithConfigurations>,
        apiRequestToken: (String, Long) -> Single<RequestTokenResponse>,
        apiConnectOAuth1Integration: (String, Long, String, String) -> Single<ConnectIntegrationResponse>,
        apiConnectOAuth2Integration: (String, Long, String) -> Single<ConnectIntegrationResponse>,
        apiDisconnectTrackingService: (String, Long) -> Single<EmptyResponse>,
        apiUpdateActivityConfiguration: (String, Long, Boolean) -> Single<EmptyResponse>,
        dbChangeS: Observable<Unit>,
        scheduler: Scheduler
): IntegrationsAppModelOutput {
    val chooseIntegrationS = eventS.ofType<AppEvent.User.Integrations.ChooseIntegration>()

    // `startWith(Unit)` triggers a first load before any database change; services without an
    // `authMethod` are dropped, so they can never be chosen for authorization below.
    val trackingServicesS = dbChangeS.startWith(Unit)
            .flatMapSingle { dbLoadTrackingServices() }
            .distinctIdentity()
            .map { it.filter { it.authMethod != null } }
            .logAny("integrations.trackingServicesS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    // Only choices made while the latest token has a value and that are not yet connected reach
    // here; the id is looked up in the latest service list, and a choice whose id is not in that
    // list is dropped by `filterNotNull`.
    val chosenTrackingServiceS = chooseIntegrationS
            .filterByOther(userTokenS) { it.value != null }
            .filter { !it.isConnected }
            .pairWithLatestFrom(trackingServicesS)
            .map { (integration, trackingServices) ->
                trackingServices.firstOrNull { trackingService -> trackingService.id == integration.id }
            }
            .map { it.optional }
            .filterNotNull()

    // OAuth1 services need a request token before their auth url can be opened
    val chooseOAuth1IntegrationS = chosenTrackingServiceS
            .filter { trackingService -> trackingService.authMethod == "OAuth1" && trackingService.authUrl != null }
            .shareStatesForever()
    val chooseOAuth1IdS = chooseOAuth1IntegrationS.map { it.id }

    // The request-token results are shared because four streams read them: the progress flag, the
    // success path, the failure notification and nothing else triggers a second API call.
    val requestTokenResultS = requestToken(chooseOAuth1IdS, userTokenS, apiRequestToken, scheduler)
            .shareEventsForever()
    // True from the moment an OAuth1 service is chosen until its token result arrives; for
    // example, choose then success gives false, true, false, and `distinctUntilChanged` removes
    // repeats.
    val requestTokenInProgressS = Observable.merge(
            chooseOAuth1IntegrationS.map { true },
            requestTokenResultS.map { false }
    ).startWith(false)
            .distinctUntilChanged()
            .logAny("integrations.requestTokenInProgressS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    val requestTokenSuccessS = requestTokenResultS.ofType<ApiResult.Success<String>>()
    // For each successful token, one value is taken from the shared chosen-OAuth1 stream and
    // `firstElement` completes, so each token yields at most one auth url.
    val authorizeOAuth1S = requestTokenSuccessS
            .flatMapMaybe { requestToken -> chooseOAuth1IntegrationS.firstElement().map { chosenTrackingService ->
                formatAuthUrl(chosenTrackingService, requestToken.data)
            } }

    // OAuth2 services skip the token step; their `authUrl` is used as is, and a null url produces
    // no authorization.
    val authorizeOAuth2S = chosenTrackingServiceS
            .filter { trackingService -> trackingService.authMethod == "OAuth2" }
            .map { it.authUrl.optional }
            .filterNotNull()

    val authorizeIntegrationS = Observable.merge(
            authorizeOAuth1S,
            authorizeOAuth2S
    )

    // Unlike `chosenTrackingServiceS`, this id stream includes connected choices and choices made
    // without a token, since `connectIntegration` only needs the latest chosen id.
    val chosenIntegrationIdS = chooseIntegrationS.map { it.id }
    val connectIntegrationRequestS = eventS.ofType<AppEvent.User.Integrations.ConnectIntegration>()
    // `connectIntegration` uses `withLatestFrom`, so a connect event that arrives before any
    // choice has been made emits nothing.
    val connectIntegrationResultS = connectIntegration(chosenIntegrationIdS, connectIntegrationRequestS, userTokenS, apiConnectOAuth1Integration, apiConnectOAuth2Integration, scheduler).shareEventsForever()
    val connectIntegrationInProgressS = Observable.merge(
            connectIntegrationRequestS.map { true },
            connectIntegrationResultS.map { false }
    ).startWith(false)
            .distinctUntilChanged()
            .shareStatesForever()
    val connectIntegrationSuccessS = connectIntegrationResultS.ofType<ApiResult.Success<EmptyResponse>>()

    val disconnectIntegrationRequestS = eventS.ofType<AppEvent.User.Integrations.DisconnectIntegration>()
    val disconnectIntegrationResultS = disconnectIntegration(disconnectIntegrationRequestS, userTokenS, apiDisconnectTrackingService, scheduler).shareEventsForever()
    val disconnectIntegrationInProgressS = Observable.merge(
            disconnectIntegrationRequestS.map { true },
            disconnectIntegrationResultS.map { false }
    ).startWith(false)
            .distinctUntilChanged()
            .logAny("integrations.disconnectIntegrationInProgressS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    val switchConfigurationRequestS = eventS.ofType<AppEvent.User.Integrations.SwitchConfiguration>()
    val switchConfigurationResultS =
            switchConfiguration(switchConfigurationRequestS, userTokenS, apiUpdateActivityConfiguration, scheduler)
                    .shareEventsForever()
    val switchConfigurationInProgressS = Observable.merge(
            switchConfigurationRequestS.map { true },
            switchConfigurationResultS.map { false }
    ).startWith(false)
            .distinctUntilChanged()
            .logAny("integrations.switchConfigurationInProgressS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    // Emits details when a connect succeeds, when a connected service is chosen, or when the
    // database changes, always for the most recent matching choice.
    val loadTrackingServiceWithConfigurationsResultS =
            loadTrackingServiceWithConfigurations(chooseIntegrationS, connectIntegrationSuccessS, dbLoadTrackingServiceWithConfigurations, dbChangeS)
                    .shareEventsForever()
    // Starts with null so the model has a value before any service is selected; load failures are
    // routed to the commands instead of this state.
    val selectedTrackingServicesS = loadTrackingServiceWithConfigurationsResultS.ofType<DbLoadResult.Success<TrackingServiceWithConfigurations>>()
            .map { it.data }
            .startWithNull()
            .logAny("integrations.selectedTrackingServiceS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    // A not-connected choice with no token becomes a not-logged notification; with a token it goes
    // to `chosenTrackingServiceS` instead, so the two paths never both fire for one event.
    val notLoggedInS = chooseIntegrationS
            .filter { !it.isConnected }
            .filterByOther(userTokenS) { it.value == null }
            .map { Unit }

    // Every connect, disconnect or switch result, success or failure, triggers a re-fetch
    // alongside explicit tracking-services refresh events.
    val refreshAllS = Observable.merge(
            eventS.filterRefresh<DataType.TrackingServices>().shareEventsForever(),
            connectIntegrationResultS,
            disconnectIntegrationResultS,
            switchConfigurationResultS
    ).map { Unit }

    // Only successful fetches surface, reduced to `Unit`.
    val fetchedS = dataRepo.fetchTrackingServices(userTokenS, refreshAllS.shareEventsForever())
            .streamS
            .ofType<FetchDataResult.Success<*>>()
            .map { Unit }

    val model = IntegrationsAppOutput(
            trackingServicesS,
            selectedTrackingServicesS,
            requestTokenInProgressS,
            connectIntegrationInProgressS,
            disconnectIntegrationInProgressS,
            switchConfigurationInProgressS,
            fetchedS
    )

    // Holds request-token failures, not connect failures; it is passed as `requestTokenFailureS`.
    val connectFailureS = requestTokenResultS.ofType<ApiResult.Failure<String>>()

    val loadTrackingServiceWithConfigurationsFailureS = loadTrackingServiceWithConfigurationsResultS.ofType<DbLoadResult.Failure<TrackingServiceWithConfigurations>>()

    val switchConfigurationFailureS = switchConfigurationResultS.ofType<ApiResult.Failure<EmptyResponse>>()

    val commands = composeIntegrationsAppCommands(
            eventS,
            authorizeIntegrationS,
            connectFailureS,
            connectIntegrationResultS,
            disconnectIntegrationResultS,
            loadTrackingServiceWithConfigurationsFailureS,
            switchConfigurationFailureS,
            notLoggedInS
    )

    return IntegrationsAppModelOutput(model, commands)
}

/**
 * Maps results to navigation, authorization and notification commands; all five groups are merged,
 * so the command order follows arrival order.
 */
internal fun composeIntegrationsAppCommands(
        integrationsEventS: Observable<AppEvent>,
        authorizeIntegrationS: Observable<String>,
        requestTokenFailureS: Observable<ApiResult.Failure<String>>,
        connectIntegrationResultS: Observable<ApiResult<EmptyResponse>>,
        disconnectIntegrationResultS: Observable<ApiResult<EmptyResponse>>,
        loadTrackingServiceWithConfigurationsFailureS: Observable<DbLoadResult.Failure<TrackingServiceWithConfigurations>>,
        switchConfigurationFailureS: Observable<ApiResult.Failure<EmptyResponse>>,
        notLoggedInS: Observable<Unit>
): Observable<AppCommand> {
    val connectSuccessS = connectIntegrationResultS.ofType<CallSuccess<EmptyResponse>>()

    val chooseIntegrationS = integrationsEventS.ofType<AppEvent.User.Integrations.ChooseIntegration>()

    // Both a successful connect and picking an already connected service open the details screen.
    val connectedNavigateS = Observable.merge(
            connectSuccessS,
            chooseIntegrationS.filter { it.isConnected }
    ).map { Navigate(Screen.INTEGRATION_DETAILS) }

    val connectFailureS = connectIntegrationResultS.ofType<CallFailure>()
    val disconnectFailureS = disconnectIntegrationResultS.ofType<CallFailure>()

    // Every failure kind, from the token request, connect, disconnect, details load and switch,
    // becomes a notification through the same mapping.
    val failureS = Observable.mergeArray(
            requestTokenFailureS,
            connectFailureS,
            disconnectFailureS,
            loadTrackingServiceWithConfigurationsFailureS,
            switchConfigurationFailureS)
            .mapToNotifyAppCommandS()

    val notLoggedNotifyS = notLoggedInS.map {
        Notify(DI.translate(R.string.android_error_not_logged))
    }

    // A successful disconnect navigates back; a failed one only notifies, through `failureS`.
    val disconnectSuccessS = disconnectIntegrationResultS.ofType<ApiResult.Success<EmptyResponse>>()
    val disconnectNavigateS = disconnectSuccessS.map {
        Navigate(BACK, false)
    }

    return Observable.mergeArray(
            connectedNavigateS,
            authorizeIntegrationS.map(::AuthorizeIntegration),
            failureS,
            notLoggedNotifyS,
            disconnectNavigateS
    )
}

/**
 * `switchMapSingle` drops a pending request when a new integration is chosen, so only the latest
 * choice can produce a token.
 */
internal fun requestToken(
        requestTokenRequestS: Observable<Long>,
        tokenS: Observable<Optional<String>>,
        apiRequestToken: (token: String, id: Long) -> Single<RequestTokenResponse>,
        scheduler: Scheduler
): Observable<ApiResult<String>> = requestTokenRequestS
        .pairWithLatestFrom(tokenS)
        .switchMapSingle { (integrationsId, token) ->
            token.value
                    ?.let {
                        // A response without `requestToken` counts as a failure with the
                        // not-logged message, and a thrown error becomes a failure carrying the
                        // throwable, so the stream never terminates on error.
                        apiRequestToken(it, integrationsId)
                                .map {
                                    it.requestToken
                                            ?.let { ApiResult.Success(it) } ?: ApiResult.Failure<String>(DI.translate(R.string.android_error_not_logged))
                                }
                                .onErrorReturn { ApiResult.Failure(it) }
                    } ?: Single.just(ApiResult.Failure<String>(DI.translate(R.string.android_error_not_logged))).observeOn(scheduler)
        }

/**
 * Pairs each connect event with the latest token and chosen id; a newer connect event cancels a
 * pending call through `switchMapSingle`.
 */
internal fun connectIntegration(
        chosenIntegrationIdS: Observable<Long>,
        connectIntegrationRequestS: Observable<AppEvent.User.Integrations.ConnectIntegration>,
        tokenS: Observable<Optional<String>>,
        apiConnectOAuth1Integration: (String, Long, String, String) -> Single<ConnectIntegrationResponse>,
        apiConnectOAuth2Integration: (String, Long, String) -> Single<ConnectIntegrationResponse>,
        scheduler: Scheduler
): Observable<ApiResult<EmptyResponse>> = connectIntegrationRequestS
        .withLatestFrom(tokenS, chosenIntegrationIdS, Function3 { connectEvent, token, id ->
            Triple(connectEvent, token, id)
        })
        .switchMapSingle { (event, token, integrationsId) ->
            token.value
                    ?.let {
                        // Inside `with`, `it` is still the token from the outer `let`; the sealed
                        // params decide which endpoint runs, OAuth1 sending token and verifier and
                        // OAuth2 sending the code.
                        val apiRequest = when (event.params) {
                            is OAuthParameter.OAuth1 -> with(event.params) { apiConnectOAuth1Integration(it, integrationsId, oauthToken, oauthVerifier) }
                            is OAuthParameter.OAuth2 -> with(event.params) { apiConnectOAuth2Integration(it, integrationsId, oauthCode) }
                        }
                        // A response whose `isSuccess` is false maps to an authentication failure;
                        // a thrown error keeps its message, the throwable and its `code`.
                        apiRequest
                                .map { it.asResult }
                                .onErrorReturn { ApiResult.Failure(it.message, it, it.code) }
                    } ?: Single.just(ApiResult.Failure<EmptyResponse>(DI.translate(R.string.android_error_not_logged))).observeOn(scheduler)
        }

/**
 * Converts a connect response to the shared empty success or to a failure with the translated
 * authentication-error text.
 */
private val ConnectIntegrationResponse.asResult: ApiResult<EmptyResponse>
    get() = takeIf { it.isSuccess }
            ?.let { apiSuccessEmpty }
            ?: ApiResult.Failure(DI.translate(R.string.android_error_authentication))

/**
 * Calls disconnect for the event's `trackingServiceConnectionId`, not the tracking service id;
 * with no token it emits a not-logged failure on `scheduler` instead of calling the API.
 */
internal fun disconnectIntegration(
        disconnectIntegrationRequestS: Observable<AppEvent.User.Integrations.DisconnectIntegration>,
        tokenS: Observable<Optional<String>>,
        apiDisconnectTrackingService: (token: String, id: Long) -> Single<EmptyResponse>,
        scheduler: Scheduler
): Observable<ApiResult<EmptyResponse>> = disconnectIntegrationRequestS
        .withLatestFrom(tokenS, BiFunction { event, token -> event to token.value })
        .switchMapSingle { (event, token) ->
            token
                    ?.let {
                        // The response body is ignored and replaced by a success wrapping
                        // `EmptyResponse`.
                        apiDisconnectTrackingService(it, event.trackingServiceConnectionId)
                                .map<ApiResult<EmptyResponse>> { ApiResult.Success(EmptyResponse) }
                                .onErrorReturn { ApiResult.Failure(it.message, it, it.code) }
                    }
                    ?: Single.just(
                            ApiResult.Failure<EmptyResponse>(
                                    DI.translate(R.string.android_error_not_logged)
                            )
                    ).observeOn(scheduler)
        }

/**
 * Chooses which service id to load from three triggers and returns the latest load as a
 * `DbLoadResult`.
 */
internal fun loadTrackingServiceWithConfigurations(
        chooseIntegrationS: Observable<AppEvent.User.Integrations.ChooseIntegration>,
        connectIntegrationSuccessS: Observable<ApiResult.Success<EmptyResponse>>,
        dbLoadTrackingServiceWithConfigurations: (Long) -> Maybe<TrackingServiceWithConfigurations>,
        dbChangeS: Observable<Unit>
): Observable<DbLoadResult<TrackingServiceWithConfigurations>> {

    // Connect success reuses the latest not-connected choice, the one being authorized, while a
    // database change reloads whichever service was chosen last, connected or not.
    val loadLatestChosenIntegrationS = Observable.merge(
            connectIntegrationSuccessS.mapToLatestFrom(chooseIntegrationS
                    .filter { it.isConnected.not() }),
            chooseIntegrationS.filter { it.isConnected },
            dbChangeS.mapToLatestFrom(chooseIntegrationS))

    // `switchMap` discards an older load when a new trigger arrives; an empty `Maybe` emits
    // nothing, and an error becomes `DbLoadResult.Failure` instead of ending the stream.
    return loadLatestChosenIntegrationS.map { it.id }
            .switchMap { serviceId ->
                dbLoadTrackingServiceWithConfigurations(serviceId)
                        .toObservable()
                        .map<DbLoadResult<TrackingServiceWithConfigurations>> { DbLoadResult.Success(it) }
                        .onErrorReturn { DbLoadResult.Failure(it) }
            }
}

/**
 * Sends the requested on/off state for a configuration id with the latest token; a newer switch
 * cancels a pending call, and a missing token yields a not-logged failure.
 */
internal fun switchConfiguration(
        switchConfigurationRequestS: Observable<AppEvent.User.Integrations.SwitchConfiguration>,
        tokenS: Observable<Optional<String>>,
        apiSwitchConfiguration: (token: String, id: Long, turnedOn: Boolean) -> Single<EmptyResponse>,
        scheduler: Scheduler
): Observable<ApiResult<EmptyResponse>> = switchConfigurationRequestS
        .withLatestFrom(tokenS, BiFunction { event, token -> event to token.value })
        .switchMapSingle { (configuration, token) ->
            token
                    ?.let {
                        // Success maps to the shared empty result; an error is wrapped together
                        // with the throwable.
                        apiSwitchConfiguration(it, configuration.id, configuration.turnOn)
                                .map<ApiResult<EmptyResponse>> { apiSuccessEmpty }
                                .onErrorReturn { ApiResult.Failure(it, false) }
                    }
                    ?: Single.just(
                            ApiResult.Failure<EmptyResponse>(
                                    DI.translate(R.string.android_error_not_logged)
                            )
                    ).observeOn(scheduler)
        }
