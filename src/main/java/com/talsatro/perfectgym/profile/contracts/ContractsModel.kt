package com.talsatro.perfectgym.profile.contracts

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput

import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

/**
 * The member's contracts, current ones first; choosing one opens its details.
 */
fun contractsModel(appModelOutput: AppModelOutput, eventS: Observable<Contracts.Event>): Pair<Observable<Contracts.State>, Observable<AppEvent>> =
    appModelOutput.account.contractsS.map(Contracts::State) to
        eventS.ofType<Contracts.Event.ChooseContract>().map<AppEvent> { AppEvent.User.Account.Contract.ChooseContract(it.id) }
