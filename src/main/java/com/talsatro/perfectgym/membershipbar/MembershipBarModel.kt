package com.talsatro.perfectgym.membershipbar

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

/**
 * Lists the active memberships and selects the one the user taps.
 */
fun membershipBarModel(appModelOutput: AppModelOutput, eventS: Observable<MembershipBar.Event>): Pair<Observable<MembershipBar.State>, Observable<AppEvent>> =
    appModelOutput.account.activeRemoteAccountsS.map(MembershipBar::State) to
        eventS.ofType<MembershipBar.Event.SelectMembership>().map<AppEvent> { AppEvent.User.Account.SelectRemoteAccount(it.id) }
