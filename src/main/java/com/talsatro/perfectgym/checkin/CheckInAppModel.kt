/*
 * Turns check-in events into QR code state, a loading flag and app commands. Each check-in
 * requests an online code with the latest token, and a five second timeout competes with that
 * request. Failures that pass isEmergencyTrigger start a local emergency code for the selected
 * account at the current time. Results from both paths feed one QR state, and leaving the QR
 * screen clears that state. Commands navigate to the QR screen and report only failures that do
 * not start the emergency path.
 */
package com.talsatro.perfectgym.checkin

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.account.selectedAccount
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.CheckInAppOutput
import com.talsatro.perfectgym.data.GenerateQrCodeResponse
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.QrCode
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.entitiesendpoint.utils.code
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.startWithNull

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.threeten.bp.Duration
import org.threeten.bp.Instant

fun checkInAppModel(
        checkInEventS: Observable<AppEvent.User.CheckIn>,
        leaveQrCodeScreenS: Observable<Unit>,
        tokenS: Observable<Optional<String>>,
        currentTimeS: Observable<Instant>,
        remoteAccountsS: Observable<List<RemoteAccountDetails>>,
        apiGenerateQrCode: (String, Long) -> Single<GenerateQrCodeResponse>,
        utilsGenerateEmergencyQrCode: (Long, Instant) -> Single<GenerateQrCodeResponse>,
        scheduler: Scheduler = Schedulers.io()
): CheckInAppModelOutput {
    val clubIdS = checkInEventS.map { it.clubId }
    val loggedClubIdS = clubIdS.startWithNull().logAny("checkIn.selectedClubIdS", level = LogLevel.VERBOSE)
    // Starts with null, so a subscriber gets a value before the first check-in and can tell that
    // no club is chosen yet.
    val selectedClubIdS = loggedClubIdS.shareStatesForever()
    // The success, failure, emergency, loading and command branches all derive from this one
    // result stream.
    val onlineQrCodeResultS = generateOnlineQrCode(checkInEventS, tokenS, apiGenerateQrCode, scheduler).shareEventsForever()
    val onlineQrCodeSuccessS = onlineQrCodeResultS.ofType<ApiResult.Success<QrCode>>()
    val onlineQrCodeSharedSuccessS = onlineQrCodeSuccessS.shareEventsForever()
    // The expiry is the latest time plus the code's validity. For example, 12:00:00 plus
    // validTimeInSeconds 60 gives 12:01:00. A result that arrives before currentTimeS has emitted
    // is dropped by withLatestFrom.
    val onlineQrCodeDataS = onlineQrCodeSharedSuccessS.withLatestFrom(currentTimeS,
            BiFunction { result, currentTime ->
                QrCodeData(
                        result.data.code,
                        currentTime.plus(result.getValidTimeDuration()),
                        emergency = false
                )
            })
    val onlineQrCodeStateS = onlineQrCodeDataS.shareStatesForever()
    val onlineQrCodeFailureS = onlineQrCodeResultS.ofType<ApiResult.Failure<QrCode>>()
    val onlineQrCodeSharedFailureS = onlineQrCodeFailureS.shareEventsForever()
    // Null selections are filtered out, so emergency generation only ever sees a real account.
    val selectedAccountS = remoteAccountsS.selectedAccount().filterNotNull().shareStatesForever()
    // Only trigger failures reach the emergency path. Other failures are reported as commands
    // instead.
    val emergencyTriggerFailureS = onlineQrCodeSharedFailureS.filter { it.isEmergencyTrigger() }.shareEventsForever()
    val emergencyQrCodeResultS = generateEmergencyQrCode(
            emergencyTriggerFailureS,
            selectedAccountS,
            utilsGenerateEmergencyQrCode,
            currentTimeS = currentTimeS
    ).shareEventsForever()
    val emergencyQrCodeSuccessS = emergencyQrCodeResultS.ofType<ApiResult.Success<QrCode>>()
    val emergencyQrCodeDataS = emergencyQrCodeSuccessS.withLatestFrom(currentTimeS,
            BiFunction { result, currentTime ->
                QrCodeData(
                        result.data.code,
                        currentTime.plus(result.getValidTimeDuration()),
                        emergency = true
                )
            })
    val emergencyQrCodeStateS = emergencyQrCodeDataS.shareStatesForever()
    // Emits the newest code from either path, or empty when the user leaves the QR screen. It
    // starts empty, so subscribers see no code until one is generated.
    val qrCodeStateS = Observable.mergeArray(
            onlineQrCodeStateS.map { it.optional },
            emergencyQrCodeStateS.map { it.optional },
            leaveQrCodeScreenS.map<Optional<QrCodeData>> { null.optional }
    )
            .startWith(null.optional)
            .shareStatesForever()
    // True when a check-in or an emergency trigger begins a request, and false on any online or
    // emergency result. distinctUntilChanged drops repeated values, so two true values in a row
    // give one emission.
    val loadingS = Observable.merge(
            checkInEventS.map { true },
            emergencyTriggerFailureS.map { true },
            onlineQrCodeResultS.map { false },
            emergencyQrCodeResultS.map { false }
    )
            .startWith(false)
            .distinctUntilChanged()
    val loadingStateS = loadingS.shareStatesForever()
    val output = CheckInAppOutput(
            selectedClubIdS = selectedClubIdS,
            generateQrCodeInProgressS = loadingStateS,
            qrCodeDataS = qrCodeStateS
    )
    // Emergency results go to the command composer as well. A failed emergency generation whose
    // code is not an emergency trigger is therefore also reported.
    val qrCodeResultS = Observable.merge(
            onlineQrCodeResultS,
            emergencyQrCodeResultS
    )
    val commands = composeCheckInAppCommands(
            checkInEventS,
            qrCodeResultS
    )
    return CheckInAppModelOutput(output, commands)
}

// Failures without a code, API errors and timeouts fall back to an emergency QR code
private fun ApiResult.Failure<QrCode>.isEmergencyTrigger() =
        code == null || code == "ApiError" || code == "timeout"

/**
 * Emits a navigation command for each check-in that does not set generateNewCode, plus a notify
 * command for each non-trigger failure.
 */
fun composeCheckInAppCommands(
        checkInEventS: Observable<AppEvent.User.CheckIn>,
        generateQrCodeResultS: Observable<ApiResult<QrCode>>
): Observable<AppCommand> {
    val checkInQrCodeNavigateS = checkInEventS
            .filter { !it.generateNewCode }
            .map { Navigate(Screen.CHECK_IN_QR_CODE) }
    val generateQrCodeFailureS = generateQrCodeResultS.ofType<ApiResult.Failure<QrCode>>()
    // For example, a failure with code "timeout" is silent here because the emergency path handles
    // it, while any other non-null code is reported.
    val checkInQrCodeFailureS = generateQrCodeFailureS.filter { !it.isEmergencyTrigger() }
    val checkInQrCodeFailureCommandS = checkInQrCodeFailureS.mapToNotifyAppCommandS()
    val checkInQrCodeCommandS = Observable.merge(
            checkInQrCodeNavigateS,
            checkInQrCodeFailureCommandS
    )
    return checkInQrCodeCommandS
}

fun generateOnlineQrCode(
        requestS: Observable<AppEvent.User.CheckIn>,
        tokenS: Observable<Optional<String>>,
        apiGenerateQrCode: (String, Long) -> Single<GenerateQrCodeResponse>,
        scheduler: Scheduler
): Observable<ApiResult<QrCode>> {
    // The token is read at the moment of each check-in, and check-ins that arrive before any token
    // emission are dropped. switchMapSingle drops the pending request when a newer check-in
    // arrives.
    val responseS = requestS.withLatestFrom(tokenS, BiFunction { request, token ->
        request to token.value
    })
            .switchMapSingle { (request, token) ->
                if (token == null)
                    // A missing token fails at once without calling the API. The result is
                    // delivered on the given scheduler.
                    Single.just<ApiResult<QrCode>>(ApiResult.Failure(DI.translate(R.string.android_error_not_logged)))
                            .observeOn(scheduler)
                else {
                    // The first to finish wins: the API response or a 5 second timeout
                    val timeoutS = Single.timer(5000, TimeUnit.MILLISECONDS, scheduler)
                            .map<ApiResult<QrCode>> { ApiResult.Failure("timeout", Exception("timeout"), "timeout") }
                    // API errors become Failure values that carry the error's code, so an error
                    // never ends the result stream.
                    val apiResultS = apiGenerateQrCode(token, request.clubId)
                            .map<ApiResult<QrCode>> { ApiResult.Success(QrCode(code = it.code, validTimeInSeconds = it.validTimeInSeconds)) }
                            .onErrorReturn { ApiResult.Failure(it.message, it, it.code) }
                    // amb disposes the losing source. A response that arrives after five seconds
                    // is discarded, and the "timeout" failure then starts the emergency path.
                    Single.ambArray(timeoutS, apiResultS)
                }
            }
    return responseS
}

fun generateEmergencyQrCode(
        trigger: Observable<*>,
        selectedRemoteAccountS: Observable<RemoteAccountDetails>,
        utilsGenerateEmergencyQrCode: (Long, Instant) -> Single<GenerateQrCodeResponse>,
        currentTimeS: Observable<Instant>
): Observable<ApiResult<QrCode>> {
    // Each trigger is paired with the selected account and the latest time. flatMapSingle lets
    // overlapping emergency requests all finish, unlike the switch used for online requests.
    val responseS = trigger.mapToLatestFrom(selectedRemoteAccountS)
            .pairWithLatestFrom(currentTimeS)
            .flatMapSingle { (details, time) ->
                val remoteId = details.remoteId
                // Generation errors become Failure values, so the stream continues after a failed
                // attempt.
                utilsGenerateEmergencyQrCode(remoteId, time)
                        .map<ApiResult<QrCode>> { ApiResult.Success(QrCode(code = it.code, validTimeInSeconds = it.validTimeInSeconds)) }
                        .onErrorReturn { ApiResult.Failure(it.message, it, it.code) }
            }
    return responseS
}

/**
 * Converts the validity in seconds into a Duration, for example 90 becomes one minute thirty
 * seconds.
 */
private fun ApiResult.Success<QrCode>.getValidTimeDuration(): Duration = Duration.ofSeconds(data.validTimeInSeconds)
