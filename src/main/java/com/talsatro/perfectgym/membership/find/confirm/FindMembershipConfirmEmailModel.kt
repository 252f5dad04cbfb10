package com.talsatro.perfectgym.membership.find.confirm

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput

import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

/**
 * After a membership is looked for under an e-mail: that e-mail, and the e-mail app to confirm it.
 */
fun findMembershipConfirmEmailModel(
    appModelOutput: AppModelOutput,
    eventS: Observable<FindMembershipConfirmEmail.Event>
): Pair<Observable<FindMembershipConfirmEmail.State>, Observable<AppEvent>> =
    appModelOutput.account.findMembershipProvidedEmailS.map(FindMembershipConfirmEmail::State) to
        eventS.ofType<FindMembershipConfirmEmail.Event.OpenEmailApp>().map<AppEvent> { AppEvent.System.OpenEmailClient }
