/*
 * Keeps the device's push registration with the backend in step with the signed-in user and the
 * latest device token, and emits app commands instead of acting directly. A BehaviorRelay holds
 * the current registration id. Device tokens register when the relay is empty and update when it
 * is set, and logout unregisters the held id. Register successes store the returned id and
 * unregister successes clear it; each change becomes a SaveDeviceTokenRegistrationId command.
 * Failures, and updates that find no id, become notify commands.
 */
package com.talsatro.perfectgym.deviceregistration

import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.RegisterDeviceResponse
import com.talsatro.perfectgym.data.RequestFirebaseToken
import com.talsatro.perfectgym.data.SaveDeviceTokenRegistrationId
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.entitiesendpoint.requests.FirebaseDeviceRegistrationParams
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.retryWithDelay
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers

fun deviceRegistrationAppModel(
        userTokenS: Observable<Optional<String>>,
        logoutS: Observable<Unit>,
        oldRegistrationId: String? = null,
        deviceTokenAppEventS: Observable<AppEvent.System.NewDeviceToken>,
        apiRegisterDevice: (String, String) -> Single<RegisterDeviceResponse>,
        apiUpdateDeviceRegistration: (String, FirebaseDeviceRegistrationParams) -> Single<EmptyResponse>,
        apiUnregisterDevice: (String, String) -> Single<EmptyResponse>,
        scheduler: Scheduler = Schedulers.io()
): DeviceRegistrationAppModelOutput {

    val userTokenNotNullS = userTokenS.filterNotNull().shareStatesForever()
    val deviceTokenOptionalS = deviceTokenAppEventS.map { it.token.optional }
    val deviceTokenNotNullS = deviceTokenOptionalS.filterNotNull().shareStatesForever()
    // Seeded from the persisted oldRegistrationId, so a device that is already registered updates
    // instead of registering again; registrationIdUpdatesS feeds it below.
    val registrationIdRelay = BehaviorRelay.createDefault(oldRegistrationId.optional)

    // register while no registration id is known, otherwise update the existing registration
    val registerDeviceRequestS = deviceTokenNotNullS.filterByOther(registrationIdRelay) { it.isNull() }
    val updateDeviceRegistrationRequestS = deviceTokenNotNullS.filterByOther(registrationIdRelay) { it.isNotNull() }
    // Logout is paired via mapToLatestFrom with the relay's id, and filterNotNull drops it when no
    // id is held, so no unregister call follows.
    val logoutWithRegistrationIdS = logoutS.mapToLatestFrom(registrationIdRelay).filterNotNull()

    val registerDeviceResultS = registerDevice(
            registerDeviceRequestS,
            userTokenNotNullS,
            apiRegisterDevice,
            scheduler
    ).shareEventsForever()

    // The rxkotlin withLatestFrom emits Triple(deviceToken, userToken, registrationIdOptional) and
    // drops device tokens that arrive before any non-null user token; the relay always has a value
    // because of its default.
    val updateParamsS = updateDeviceRegistrationRequestS.withLatestFrom(userTokenNotNullS, registrationIdRelay)
    // The id is read again here, separately from the filterByOther check, so a null third value is
    // routed to invalidUpdateParamsS instead; the !! relies on this filter.
    val validUpdateParamsS = updateParamsS.filter { it.third.isNotNull() }.map { Triple(it.first, it.second, it.third.value!!) }
    val invalidUpdateParamsS = updateParamsS.filter { it.third.isNull() }

    val updateDeviceRegistrationResultS = updateDeviceRegistration(
            validUpdateParamsS,
            apiUpdateDeviceRegistration,
            scheduler
    ).shareEventsForever()

    val unregisterDeviceResultS = unregisterDevice(
            logoutWithRegistrationIdS,
            userTokenNotNullS,
            apiUnregisterDevice,
            scheduler
    ).shareEventsForever()

    val registerDeviceSuccessS = registerDeviceResultS
            .ofType<ApiResult.Success<RegisterDeviceResponse>>()
            .map { it.data.registrationId.optional }

    val unregisterDeviceSuccessS = unregisterDeviceResultS
            .ofType<ApiResult.Success<EmptyResponse>>()
            .map<Optional<String>> { null.optional }

    val registrationIdUpdatesS = Observable
            .merge(registerDeviceSuccessS, unregisterDeviceSuccessS)
            .shareEventsForever()

    // After an unregister success the command carries a null value.
    val saveDeviceTokenRegistrationIdS = registrationIdUpdatesS
            .map { SaveDeviceTokenRegistrationId(it.value) }

    // Closes the loop into the relay. With oldRegistrationId null, token t1 registers and the
    // response id r1 is stored. Token t2 then updates with (t2, userToken, r1). Logout unregisters
    // r1, and its success clears the relay.
    registrationIdUpdatesS
            .subscribeForever(registrationIdRelay)

    val registerDeviceFailureS = registerDeviceResultS
            .ofType<CallFailure>()

    val unregisterDeviceFailureS = unregisterDeviceResultS
            .ofType<Failure>()

    val updateDeviceRegistrationFailureS = updateDeviceRegistrationResultS
            .ofType<Failure>()

    val failureS = Observable.merge(
            registerDeviceFailureS,
            unregisterDeviceFailureS,
            updateDeviceRegistrationFailureS,
            invalidUpdateParamsS.map {invalidParametersFailure}
    )

    val notifyFailureS = failureS.mapToNotifyAppCommandS()

    // Each non-null user token also yields a RequestFirebaseToken command.
    return DeviceRegistrationAppModelOutput(
            Observable.mergeArray(
                    saveDeviceTokenRegistrationIdS,
                    userTokenNotNullS.map { RequestFirebaseToken },
                    notifyFailureS
            )
    )
}

fun registerDevice(
        registerRequestS: Observable<String>,
        userTokenS: Observable<String>,
        apiRegisterDevice: (String, String) -> Single<RegisterDeviceResponse>,
        scheduler: Scheduler
): Observable<ApiResult<RegisterDeviceResponse>> {
    // The pair is swapped to (userToken, deviceToken) before retryWithDelay is given
    // apiRegisterDevice.
    val userTokenAndDeviceTokenS = registerRequestS
            .pairWithLatestFrom(userTokenS)
            .map { (deviceToken, userToken) -> userToken to deviceToken }

    return userTokenAndDeviceTokenS.retryWithDelay(
            apiRegisterDevice,
            scheduler = scheduler
    )
}

fun updateDeviceRegistration(
        updateDeviceRegistrationParamsS: Observable<Triple<String, String, String>>,
        apiUpdateDeviceRegistration: (String, FirebaseDeviceRegistrationParams) -> Single<EmptyResponse>,
        scheduler: Scheduler
): Observable<ApiResult<EmptyResponse>> {
    // The Triple (deviceToken, userToken, registrationId) becomes userToken paired with
    // FirebaseDeviceRegistrationParams(deviceToken, registrationId).
    val updateParamsWithUserS = updateDeviceRegistrationParamsS
            .map { (deviceToken, userToken, registrationId) -> userToken to  FirebaseDeviceRegistrationParams(deviceToken, registrationId) }

    return updateParamsWithUserS.retryWithDelay(
            apiUpdateDeviceRegistration,
            scheduler = scheduler
    )
}

fun unregisterDevice(
        unregisterRequestS: Observable<String>,
        userTokenS: Observable<String>,
        apiUnregisterDevice: (String, String) -> Single<EmptyResponse>,
        scheduler: Scheduler
): Observable<ApiResult<EmptyResponse>> {
    // Swapped to (userToken, registrationId), the same user-token-first order as registration.
    val userTokenAndRegistrationIdS = unregisterRequestS
            .pairWithLatestFrom(userTokenS)
            .map { (registrationId, userToken) -> userToken to registrationId }

    return userTokenAndRegistrationIdS.retryWithDelay(
            apiUnregisterDevice,
            scheduler = scheduler
    )
}

/**
 * Failure reported when an update finds no registration id; isNotifiable is true, and the
 * throwable is an IllegalStateException carrying the same message.
 */
private val invalidParametersFailure = object : Failure {
    override val message = "Incorrect registration id"
    override val throwable = IllegalStateException(message)
    override val isNotifiable = true
}
