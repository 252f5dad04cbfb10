/*
 * Turns login screen events and app auth streams into a login State stream and an AppEvent stream.
 * Typed emails are validated locally, and errors from validation and from the auth stream share
 * one error slot in the state. Busy flags and the online-join keyword feed the same state. A popup
 * signal yields a one-off copy of the state with the popup flag set.
 */
package com.talsatro.perfectgym.login.email

import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.getEmailValidationErrorOrNull
import com.talsatro.perfectgym.login.email.Login.Event.ChooseJoinOnline
import com.talsatro.perfectgym.login.email.Login.Event.EmailProvided
import com.talsatro.perfectgym.login.email.Login.Event.RequestFacebookToken
import com.talsatro.perfectgym.login.email.Login.State
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.shareEventsForever

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables

fun emailModelImpl(appModelOutput: AppModelOutput, eventS: Observable<Login.Event>): Pair<Observable<Login.State>, Observable<AppEvent>> = with(appModelOutput) {
    emailModelImpl(isBusyS, auth.authInProgressS, onlineJoin.onlineJoinS, showOnlineJoinPopupS, auth.emailErrorS, eventS)
}

fun emailModelImpl(isBusyS: Observable<Boolean>, authInProgressS: Observable<Boolean>, onlineJoinS: Observable<ApiResult<String>>, showOnlineJoinPopupS: Observable<Unit>,
        emailErrorS: Observable<String>, eventS: Observable<Login.Event>): Pair<Observable<Login.State>, Observable<AppEvent>> {
    val validatedEmailAndErrorsS = eventS.ofType(EmailProvided::class.java)
            .map { it.email to it.email.getEmailValidationErrorOrNull() }

    // startWith gives combineLatest an initial empty error, so a state appears before any input; a
    // later valid email clears the error.
    val emailError = validatedEmailAndErrorsS
            .map { getOptional(it.second) }
            .mergeWith(emailErrorS.map { getOptional(it) })
            .startWith(getOptional<String>(null))

    // Only successful results update the keyword, which stays an empty string until the first one
    // arrives.
    val onlineJoinKeyWord = onlineJoinS.ofType(ApiResult.Success::class.java)
            .map { it.data as String }
            .startWith("")

    // The screen is busy if either flag is true, so true and false gives true.
    val progressS = Observables.combineLatest(isBusyS, authInProgressS) { isBusy, authInProgress -> isBusy || authInProgress }

    val stateS = Observables.combineLatest(progressS, emailError, onlineJoinKeyWord) { isBusy, (emailError), onlineJoinKeyWord ->
        State(isBusy, emailError, url = onlineJoinKeyWord)
    }

    // withLatestFrom drops popup signals that arrive before any state exists, and stateS builds
    // its states without setting the popup flag.
    val joinOnlineStateS = showOnlineJoinPopupS
            .withLatestFrom(stateS, BiFunction { _: Unit, state: State -> state.copy(showOnlineJoinPopup = true) })

    return stateS
            .mergeWith(joinOnlineStateS) to
            Observable.merge(validatedEmailAndErrorsS
                    .filter { (_, errors) -> errors == null }
                    .map { (email) -> AppEvent.User.Auth.EmailProvided(email) },
                    eventS.ofType(RequestFacebookToken::class.java)
                            .map { AppEvent.User.Auth.RequestFacebookToken },
                    eventS.ofType(ChooseJoinOnline::class.java)
                            .map { AppEvent.User.Auth.JoinOnline(it.url) }
                            .shareEventsForever())
                    .cast(AppEvent::class.java)
}
