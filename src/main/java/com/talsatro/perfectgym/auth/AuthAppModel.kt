/*
 * Builds the authentication state and app commands from the stream of user auth events. Each kind
 * of request (register, login, Facebook token, email check, password reset, resend link) runs
 * through a switch-mapped API call whose errors become ApiResult.Failure values, so one failure
 * never ends the stream. The results feed several derived states: the session token, remembered
 * password and email, progress flags, and confirmation status. composeAuthAppCommands turns
 * failures, token changes and successes into AppCommand values, which are returned with the states
 * in AuthAppModelOutput.
 */
package com.talsatro.perfectgym.auth

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.appresult.CallFailure
import com.talsatro.perfectgym.appresult.CallResult
import com.talsatro.perfectgym.appresult.apiSuccessEmpty
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AuthAppOutput
import com.talsatro.perfectgym.data.AuthorizeResponse
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.Navigate
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.SaveToken
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.getParamsErrorOrNull
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountAuthorizationGoApiResult
import com.talsatro.perfectgym.entitiesendpoint.responses.VerifyEmailGoApiResult
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.withLatestFrom

internal fun authAppModel(
    authEventS: Observable<AppEvent.User.Auth>,
    dbAccountS: Observable<Optional<DbAccount>>,
    apiResetPassword: (String) -> Single<EmptyResponse>,
    resendEmailConfirmationLink: (String) -> Single<EmptyResponse>,
    apiVerifyEmail: (String) -> Single<VerifyEmailGoApiResult.Action>,
    apiRegister: (String, String, String, String) -> Single<AuthorizeResponse>,
    apiLogin: (String, String) -> Single<AuthorizeResponse>,
    apiLoginWithFb: (String) -> Single<AuthorizeResponse>,
    getFBToken: () -> Maybe<String>,
    oldToken: String?
): AuthAppModelOutput {

    // Password reset is wired apart from the other auth calls, so its progress flag is merged in
    // only for the auth screen output below.
    val (resetPasswordResultS, resetPasswordInProgressS) = resetPasswordInProgress(
        authEventS = authEventS,
        apiResetPassword = apiResetPassword
    )

    val registerRequestS = authEventS.ofType<AppEvent.User.Auth.Register>()
    val loginRequestS = authEventS.ofType<AppEvent.User.Auth.Login>()

    // materialize turns the Maybe's value, error or completion into items, so a failed or
    // cancelled token lookup doesn't end this stream. A Maybe that completes empty yields only a
    // completion item, which both filters below drop: no login starts and no failure is reported.
    val facebookTokenNotificationS = authEventS.ofType<AppEvent.User.Auth.RequestFacebookToken>()
        .switchMap { getFBToken().toObservable().materialize() }
        .shareEventsForever()

    val newFacebookTokenS = facebookTokenNotificationS
        .filter { it.isOnNext }
        .map { it.value!! }
        .logAny(
            "auth.newFacebookTokenS",
            level = LogLevel.VERBOSE
        )
        .shareEventsForever()


    // Register, login and Facebook login results arrive here as one stream of ApiResult values,
    // each Failure wrapping its error.
    val authResultS = authorize(
        registerRequestS = registerRequestS,
        loginRequestS = loginRequestS,
        newFacebookTokenS = newFacebookTokenS,
        register = apiRegister,
        login = apiLogin,
        loginWithFb = apiLoginWithFb
    )
        .shareEventsForever()

    val authFailureS = authResultS
        .ofType<ApiResult.Failure<AuthorizeResponse>>()

    // An AccountNotFound failure goes out through authAccNotFoundS; authFailureForS below leaves
    // it out so it doesn't also raise an error notification.
    val accountNotFoundS = authFailureS
        .filter { it.code == "AccountNotFound" }
        .map { Unit }

    val logoutS = authEventS.ofType<AppEvent.User.Auth.Logout>()
        .map { Unit }
        .logAny(
            "auth.logoutS",
            level = LogLevel.DEBUG
        )
        .shareStatesForever()

    // A success whose action is waitingForEmailConfirmation is dropped, so the account isn't
    // treated as logged in until the email is confirmed. The stream is seeded with oldToken and
    // reset to empty on each logout. distinctUntilChanged sits before startWith and the logout
    // merge, so it only suppresses repeated tokens from successive logins.
    val userTokenS = authResultS
        .ofType<ApiResult.Success<AuthorizeResponse>>()
        .filter { it.data.action != AccountAuthorizationGoApiResult.Action.waitingForEmailConfirmation.value }
        .map { it.data.token.optional }
        .distinctUntilChanged()
        .startWith(oldToken.optional)
        .mergeWith(logoutS.map { null.optional }).logAny("auth.userTokenS", level = LogLevel.DEBUG)
        .shareStatesForever()

    // The password from the latest register request is kept until the next token emission, a login
    // or a logout, clears it.
    val passwordS = registerRequestS
        .map { it.password.optional }
        .mergeWith(userTokenS.map { null.optional })
        .startWith(null.optional)
        .shareStatesForever()

    // Starts empty and then carries isEmailConfirmed from each successful authorization, including
    // the ones held back from userTokenS.
    val emailConfirmedS = authResultS
        .ofType<ApiResult.Success<AuthorizeResponse>>()
        .map { it.data.isEmailConfirmed.optional }
        .startWith(null.optional)
        .shareEventsForever()

    // A resend request is dropped while no token has been emitted; otherwise it is paired with the
    // latest token, which becomes the argument of the resend call.
    val resendRequestS = authEventS
        .ofType<AppEvent.User.Auth.ResendConfirmationLink>()
        .withLatestFrom(userTokenS.filterNotNull())
        .shareEventsForever()
    // switchMap cancels a resend still in flight when a new one arrives, and an error becomes a
    // Failure so later resends still run.
    val resendEmailS = resendRequestS
        .switchMap { resendEmailConfirmationLink(it.second).map<CallResult> { apiSuccessEmpty }.toObservable().onErrorReturn { ApiResult.Failure<EmptyResponse>(it) } }
        .shareEventsForever()

    val facebookTokenFailureS = facebookTokenNotificationS
        .filter { it.isOnError }
        .map { it.error!! }
        .map { ApiResult.Failure<AuthorizeResponse>(it) }
        .shareEventsForever()

    // An entered email is held until a Facebook token request clears it, so the Facebook flow
    // doesn't reuse a typed address.
    val providedEmailS = authEventS.ofType<AppEvent.User.Auth.EmailProvided>()
        .map { it.email.optional }
        .mergeWith(authEventS.ofType<AppEvent.User.Auth.RequestFacebookToken>().map { null.optional })
        .startWith(null.optional)
        .shareStatesForever()

    // The stored account's email is offered only under the conditions that filterByOther applies
    // from providedEmailS and userTokenS, and a logout clears it.
    val emailFromDbS = dbAccountS
        .map { it.value?.email.optional }
        .filterByOther(providedEmailS.map { it.value == null })
        .filterByOther(userTokenS.map { it.value != null })
    val emailS = emailFromDbS
        .mergeWith(authEventS.ofType<AppEvent.User.Auth.Logout>().map { null.optional })

    // Emails entered by the user and emails from the account store share one stream, unwrapped to
    // plain values.
    val filledEmailRequestS = providedEmailS
        .mergeWith(emailS.shareStatesForever())
        .filterNotNull()
        .shareStatesForever()

    // Each entered email starts a verify call; a newer email drops the result of an older call
    // still pending.
    val verifyEmailResultS = providedEmailS
        .filterNotNull()
        .switchMapSingle {
            apiVerifyEmail(it)
                .map<ApiResult<String>> { ApiResult.Success(it.action) }
                .onErrorReturn { ApiResult.Failure<String>(it) }
        }
        .shareStatesForever()

    // True only when the latest successful check returned the PASSWORD_FB action; it starts as
    // false before any check.
    val requestPasswordEmailS = verifyEmailResultS
        .ofType<ApiResult.Success<String>>()
        .map { it.data == VerifyEmailGoApiResult.Action.PASSWORD_FB.action }
        .startWith(false)
        .shareStatesForever()

    // Any verify failure turns into the same translated message, whatever the error, and the
    // stream starts with an empty string.
    val emailFailureS = verifyEmailResultS
        .ofType<CallFailure>()
        .map { DI.translate(R.string.android_no_email_address) }
        .startWith("")
        .shareEventsForever()

    // Each request sets the flag to true and its matching result sets it to false. For example, a
    // login emits true, then its result emits false. A register that fails getParamsErrorOrNull
    // emits true and then false at once. distinctUntilChanged drops repeats, such as a second true
    // while a call is still running.
    val authInProgressS = Observable
        .mergeArray(
            registerRequestS.map { true },
            loginRequestS.map { true },
            providedEmailS.filterNotNull().map { true },
            newFacebookTokenS.map { true },
            authResultS.map { false },
            resendRequestS.map { true },
            resendEmailS.map { false },
            verifyEmailResultS.map { false }
        )
        .startWith(false)
        .distinctUntilChanged()
        .logAny(
            "auth.authInProgressS",
            level = LogLevel.VERBOSE
        )
        .shareStatesForever()

    val joinOnlineS = authEventS
        .ofType<AppEvent.User.Auth.JoinOnline>()
        .map { it.url }
        .shareEventsForever()

    val emailVerifyS = verifyEmailResultS.ofType<ApiResult.Success<String>>()

    // The auth screen sees whichever flag changed last, from password reset or from the other auth
    // calls.
    val authInProgressForAuthScreenS = Observable.merge(
        resetPasswordInProgressS,
        authInProgressS
    )

    val authAppOutput = AuthAppOutput(
        authInProgressForAuthScreenS,
        filledEmailRequestS,
        passwordS,
        requestPasswordEmailS,
        emailFailureS
    )

    val resetPasswordSucceeded = resetPasswordResultS.ofType<ApiResult.Success<EmptyResponse>>()
    val emailFailureResultS = verifyEmailResultS.ofType<ApiResult.Failure<String>>()
    val resendConfirmationEmailResultS = resendEmailS.ofType<ApiResult<EmptyResponse>>()
    val resetPasswordFailureS = resetPasswordResultS.ofType<ApiResult.Failure<EmptyResponse>>()
    // Facebook token lookup errors join the authorization failures here, so both end up as error
    // notifications.
    val authFailureForS = authResultS.ofType<ApiResult.Failure<AuthorizeResponse>>().filter { it.code != "AccountNotFound" }
    val newFacebookTokenFailureS = authFailureForS.mergeWith(facebookTokenFailureS)

    val appCommands = composeAuthAppCommands(
        passwordResendSuccessS = resetPasswordSucceeded,
        verifyEmailFailureS = emailFailureResultS,
        resendConfirmationEmailResultS = resendConfirmationEmailResultS,
        resetPasswordFailureS = resetPasswordFailureS,
        authFailureS = newFacebookTokenFailureS,
        tokenS = userTokenS,
        joinOnlineS = joinOnlineS
    )

    return AuthAppModelOutput(
        userTokenS = userTokenS,
        logoutS = logoutS,
        verifyEmailActionS = emailVerifyS,
        authAccNotFoundS = accountNotFoundS,
        isEmailConfirmed = emailConfirmedS,
        output = authAppOutput,
        commandS = appCommands
    )
}

/**
 * Returns the reset results and a progress flag that starts false, turns true on each request and
 * false on each result.
 */
private fun resetPasswordInProgress(
    authEventS: Observable<AppEvent.User.Auth>,
    apiResetPassword: (String) -> Single<EmptyResponse>
): Pair<Observable<ApiResult<EmptyResponse>>, Observable<Boolean>> {
    val resetPasswordRequestS = authEventS.ofType<AppEvent.User.Auth.ResetPassword>()
    val resetPasswordResultS = resetPassword(
        requestS = resetPasswordRequestS,
        apiResetPassword = apiResetPassword
    ).shareEventsForever()

    val resetPasswordInProgressS = Observable
        .merge(
            resetPasswordRequestS.map { true },
            resetPasswordResultS.map { false }
        )
        .startWith(false)
        .distinctUntilChanged()
        .logAny(
            "auth.resetPasswordInProgressS",
            level = LogLevel.VERBOSE
        )
        .shareStatesForever()
    return Pair(resetPasswordResultS, resetPasswordInProgressS)
}

/**
 * Turns the auth results into commands. Failures of any kind become notifications, token changes
 * become SaveToken, a resent link gives a success message, a reset password opens the success
 * screen, and a join-online URL opens the browser.
 */
internal fun composeAuthAppCommands(
    passwordResendSuccessS: Observable<ApiResult.Success<EmptyResponse>>,
    verifyEmailFailureS: Observable<ApiResult.Failure<String>>,
    resendConfirmationEmailResultS: Observable<ApiResult<EmptyResponse>>,
    resetPasswordFailureS: Observable<ApiResult.Failure<EmptyResponse>>,
    authFailureS: Observable<ApiResult.Failure<AuthorizeResponse>>,
    tokenS: Observable<Optional<String>>,
    joinOnlineS: Observable<String>
): Observable<AppCommand> {
    val errorS = Observable.merge(
        resetPasswordFailureS,
        authFailureS,
        verifyEmailFailureS,
        resendConfirmationEmailResultS.ofType<ApiResult.Failure<EmptyResponse>>()
    )

    // How each failure becomes a command is up to mapToNotifyAppCommandS.
    val errorEventS = errorS
        .mapToNotifyAppCommandS()

    // skip(1) drops the first token the subscription receives, the oldToken seed when it's
    // subscribed before any change, so the existing token isn't saved again.
    val tokenEventS =
        tokenS.skip(1).map { SaveToken(token = it.value) }

    // Only successful resends give a message; failed ones have already gone into errorS above.
    val emailConfirmationResultS = resendConfirmationEmailResultS.ofType<ApiResult.Success<EmptyResponse>>()

    val notifyS = emailConfirmationResultS
        .map { Notify(DI.translate(R.string.android_resend_email_succeded)) }

    // A reset success is dropped until tokenS has emitted. The token itself isn't used; the
    // command is always the same navigation to RESET_PASSWORD_SUCCESS.
    val navigationGoS = passwordResendSuccessS
        .withLatestFrom(tokenS)
        .map { Navigate(Screen.RESET_PASSWORD_SUCCESS, true, false) }

    val openBrowserGoS =
        joinOnlineS.map(::OpenBrowser)

    return Observable.mergeArray(errorEventS, tokenEventS, notifyS, navigationGoS, openBrowserGoS)
}

/**
 * A request whose parameters fail getParamsErrorOrNull emits a Failure with that message and never
 * calls the API. Otherwise the call's error is also emitted as a Failure. switchMap discards the
 * result of an earlier request still pending.
 */
internal fun resetPassword(
    requestS: Observable<AppEvent.User.Auth.ResetPassword>,
    apiResetPassword: (String) -> Single<EmptyResponse>
): Observable<ApiResult<EmptyResponse>> {
    return requestS
        .switchMap {
            it.getParamsErrorOrNull()?.let { message -> Observable.just<ApiResult<EmptyResponse>>(ApiResult.Failure(message, null)) }
                ?: apiResetPassword(it.email).map<ApiResult<EmptyResponse>> { apiSuccessEmpty }.toObservable()
                    .onErrorReturn { ApiResult.Failure(it) }
        }
}

/**
 * Each request type has its own switchMap, so a new login cancels only a pending login, not a
 * pending register or Facebook login.
 */
internal fun authorize(
    registerRequestS: Observable<AppEvent.User.Auth.Register>,
    loginRequestS: Observable<AppEvent.User.Auth.Login>,
    newFacebookTokenS: Observable<String>,
    register: (String, String, String, String) -> Single<AuthorizeResponse>,
    login: (String, String) -> Single<AuthorizeResponse>,
    loginWithFb: (String) -> Single<AuthorizeResponse>
): Observable<ApiResult<AuthorizeResponse>> {
    // Invalid registration input fails at once with the message from getParamsErrorOrNull, without
    // calling register.
    val registerResultS = registerRequestS.switchMap {
        it.getParamsErrorOrNull()?.let { message -> Observable.just<ApiResult<AuthorizeResponse>>(ApiResult.Failure(message, null)) }
            ?: register(it.firstName, it.lastName, it.email, it.password)
                .toObservable()
                .map<ApiResult<AuthorizeResponse>> { ApiResult.Success(it) }.onErrorReturn { ApiResult.Failure(it) }
    }
    val loginResultS = loginRequestS
        .switchMap {
            it.getParamsErrorOrNull()?.let { message -> Observable.just<ApiResult<AuthorizeResponse>>(ApiResult.Failure(message, null)) }
                ?: login(it.email, it.password).toObservable().map<ApiResult<AuthorizeResponse>> { ApiResult.Success(it) }
                    .onErrorReturn { ApiResult.Failure(it) }
        }
    // No parameter check here: every Facebook token goes straight to loginWithFb.
    val loginWithFacebookResultS = newFacebookTokenS
        .switchMap {
            loginWithFb(it).toObservable().map<ApiResult<AuthorizeResponse>> { ApiResult.Success(it) }
                .onErrorReturn { ApiResult.Failure(it) }
        }
    return Observable.merge(registerResultS, loginResultS, loginWithFacebookResultS)
}
