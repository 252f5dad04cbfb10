package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.ContractFreezeAppOutput
import com.talsatro.perfectgym.data.ContractFreezeLink
import com.talsatro.perfectgym.util.Optional

import io.reactivex.Observable
import io.reactivex.Single

data class ContractFreezeAppModelOutput(
        val output: ContractFreezeAppOutput,
        val commandS: Observable<AppCommand>
)

/**
 * No contract event asks to freeze a contract yet, so no freeze link is asked for: the contract is
 * never shown frozen nor loading, and no command is sent.
 */
@Suppress("UNUSED_PARAMETER")
fun contractFreezeAppModel(
        event: Observable<AppEvent.User.Account.Contract>,
        tokenS: Observable<Optional<String>>,
        selectedContractIdS: Observable<Optional<Long>>,
        apiContractFreezeLink: (String, Long, String) -> Single<ContractFreezeLink>
): ContractFreezeAppModelOutput =
        ContractFreezeAppModelOutput(
                ContractFreezeAppOutput(Observable.just(false), Observable.just(false)),
                Observable.empty()
        )
