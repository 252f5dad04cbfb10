/*
 * The state pairs the latest e-mail with the auth in-progress flag; nothing is rendered until both
 * have emitted.
 */
package com.talsatro.perfectgym.login.resetPassword

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

/**
 * Each e-mail sent asks the auth app model for a reset link; it checks the e-mail, reports a bad
 * one and opens RESET_PASSWORD_SUCCESS once the link is sent.
 */
fun resetPasswordModel(
    appModelOutput: AppModelOutput,
    eventS: Observable<ResetPassword.Event>
): Pair<Observable<ResetPassword.State>, Observable<AppEvent>> {
    // share lets the e-mail stream and the outgoing events use one subscription to the screen's
    // events instead of two.
    val resetS = eventS.ofType<ResetPassword.Event.ResetPassword>().share()
    // The sent e-mail stays in the field, as the state is rendered again when the request ends.
    val emailS = appModelOutput.auth.providedEmailS.mergeWith(resetS.map { it.email })
    // ResetPassword::State serves as the combiner, taking the e-mail and then the flag in argument
    // order.
    return Observables.combineLatest(emailS, appModelOutput.auth.authInProgressS, ResetPassword::State) to
        resetS.map<AppEvent> { AppEvent.User.Auth.ResetPassword(it.email) }
}
