/*
 * Turns registration screen events plus auth and busy streams into a screen state stream and an
 * outgoing AppEvent stream. Register events are joined with the latest email and validated. The
 * validation error goes into the state, and only valid requests are forwarded. Facebook-token and
 * back events map straight to app events.
 */
package com.talsatro.perfectgym.login.noPassword

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.getParamsErrorOrNull
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.getOptional

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

/**
 * Takes the email, busy and auth streams from the app model and passes them to the stream-level
 * overload.
 */
fun noPasswordModelImpl(
        appModelOutput: AppModelOutput,
        eventS: Observable<NoPassword.Event>
): Pair<Observable<NoPassword.State>, Observable<AppEvent>> {
    with(appModelOutput) {
        return noPasswordModelImpl(
                auth.providedEmailS, isBusyS, auth.authInProgressS, auth.isFacebookLoginS, eventS
        )
    }
}

fun noPasswordModelImpl(
        providedEmailS: Observable<String>,
        isBusyS: Observable<Boolean>,
        authInProgressS: Observable<Boolean>,
        facebookLoginS: Observable<Boolean>,
        eventS: Observable<NoPassword.Event>
): Pair<Observable<NoPassword.State>, Observable<AppEvent>> {
    // withLatestFrom drops a Register event that arrives before providedEmailS has emitted; each
    // pair holds the request and its parameter error or null.
    val registerS = eventS.ofType<NoPassword.Event.Register>()
            .withLatestFrom(providedEmailS, BiFunction { event: NoPassword.Event.Register, email: String ->
                with(event) {
                    AppEvent.User.Auth.Register(firstName, lastName, email, password).let { register ->
                        register to register.getParamsErrorOrNull()
                    }
                }
            })
    // The empty starting value lets the state emit before any registration attempt.
    val passwordErrorS = registerS
            .map { getOptional(it.second) }
            .startWith(getOptional(null))

    // No state emits until all four inputs have emitted; the state is in progress if either busy
    // flag is true.
    return Observables.combineLatest(
            providedEmailS,
            Observable.combineLatest(isBusyS, authInProgressS, BiFunction { isBusy: Boolean, isInProgress: Boolean -> isBusy || isInProgress }),
            passwordErrorS,
            facebookLoginS,
            { email: String, isInProgress: Boolean, (passwordError), isFacebookLogin ->
                val subtitle = if (isFacebookLogin) DI.translate(R.string.android_fb_registration) else null
                NoPassword.State(isInProgress, email, passwordError, subtitle)
            }
    ) to registerS
            .filter { it.second == null }
            .map { it.first }
            .map<AppEvent> { with(it) { AppEvent.User.Auth.Register(firstName, lastName, email, password) } }
            .mergeWith(eventS
                    .ofType<NoPassword.Event.RequestFacebookToken>()
                    .map { AppEvent.User.Auth.RequestFacebookToken }
            )
            .mergeWith(eventS
                    .ofType<NoPassword.Event.Back>()
                    .map { AppEvent.User.ChooseScreen(BACK) }
            )
}
