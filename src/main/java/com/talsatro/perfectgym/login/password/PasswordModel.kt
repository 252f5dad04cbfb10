/*
 * Builds the password screen's model from reactive streams: user events, the entered email and the
 * busy and auth-progress flags go in, and a State stream and an AppEvent stream come out. The
 * latest password and email give the displayed credentials and validation error, which are
 * combined with progress into each State. Valid submissions become Login events, while back,
 * forgotten-password and Facebook events become navigation or token requests.
 */
package com.talsatro.perfectgym.login.password

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.getParamsErrorOrNull
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import kotlin.Pair
import kotlin.to

fun passwordModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<Password.Event>
): Pair<Observable<Password.State>, Observable<AppEvent>> =
    passwordModelImpl(
        providedEmailS = appModelOutput.auth.providedEmailS,
        isBusyS = appModelOutput.isBusyS,
        authInProgressS = appModelOutput.auth.authInProgressS,
        eventS = eventS
    )

fun passwordModelImpl(
    providedEmailS: Observable<String>,
    isBusyS: Observable<Boolean>,
    authInProgressS: Observable<Boolean>,
    eventS: Observable<Password.Event>
): Pair<Observable<Password.State>, Observable<AppEvent>> {

    // Pairs the entered credentials with the message shown under the password field; error stays
    // null when no password has been entered.
    data class CredentialsWithError(val email: String, val password: String, val error: String? = null)

    val passwordProvidedS = eventS.ofType(Password.Event.PasswordProvided::class.java)

    // Holds the latest password as an Optional that is empty at start and again whenever a new
    // email arrives, so a changed email clears the old password from the state.
    val providedPasswordS = passwordProvidedS
        .map { getOptional(it.password) }
        .mergeWith(providedEmailS.map { getOptional<String>(null) })
        .startWith(getOptional<String>(null))

    // No state is produced until the first email arrives, because combineLatest needs both streams
    // to have emitted. A present password is checked by building a Login and asking for its
    // parameter error.
    val credentialsWithErrorS: Observable<CredentialsWithError> = Observable.combineLatest(
        providedPasswordS,
        providedEmailS,
        BiFunction { (password), email ->
            password?.let {
                CredentialsWithError(
                    email = email,
                    password = password,
                    error = AppEvent.User.Auth.Login(
                        email = email,
                        password = password.orEmpty()
                    ).getParamsErrorOrNull()
                )
            } ?: CredentialsWithError(email = email, password = "")
        }
    )

    val progressS = Observable.combineLatest(
        isBusyS,
        authInProgressS,
        BiFunction { isBusy: Boolean, inProgress: Boolean -> isBusy || inProgress }
    )

    val stateS: Observable<Password.State> = Observable.combineLatest(
        progressS,
        credentialsWithErrorS,
        BiFunction { isInProgress: Boolean, (email, password, error) ->
            Password.State(
                isInProgress = isInProgress,
                email = email,
                password = password,
                passwordError = error
            )
        }
    )
    val stateSShared = stateS.shareStatesForever()

    // An empty (non-null) error means the credentials are valid.
    val loginS: Observable<AppEvent.User.Auth.Login> = providedPasswordS
        .filterNotNull()
        .withLatestFrom(providedEmailS,
            BiFunction { password: String, email: String ->
                CredentialsWithError(
                    email = email,
                    password = password,
                    error = getError(email = email, password = password))
            }
        )
        .filter { it.error?.isEmpty() == true }
        .map { AppEvent.User.Auth.Login(email = it.email, password = it.password) }

    val passwordForgottenS: Observable<AppEvent> = eventS
        .ofType(Password.Event.PasswordForgotten::class.java)
        .map { AppEvent.User.ChooseScreen(Screen.RESET_PASSWORD) }

    val backChooseScreenS = eventS
        .ofType(Password.Event.Back::class.java)
        .map { AppEvent.User.ChooseScreen(BACK) }

    val facebookTokenS = eventS
        .ofType(Password.Event.RequestFacebookToken::class.java)
        .map { AppEvent.User.Auth.RequestFacebookToken }

    // A Login is emitted for a PasswordProvided whose nonempty password passes validation, paired
    // with the latest email; withLatestFrom drops passwords sent before any email.
    val appEventS: Observable<AppEvent> = Observable.merge(backChooseScreenS, loginS, facebookTokenS, passwordForgottenS)

    return stateSShared to appEventS
}

/**
 * Turns validation into three cases: null for an empty password, an empty string when valid, and
 * the message otherwise.
 */
private fun getError(email: String, password: String): String? {
    val errorOrNull =
        AppEvent.User.Auth.Login(
            email = email,
            password = password
        ).getParamsErrorOrNull()
    val imitateError = errorOrNull ?: ""
    // Password "abc" with no parameter error yields "", which loginS accepts; password "" yields
    // null and is dropped whatever the email.
    return if (password.isNotEmpty()) imitateError else null
}
