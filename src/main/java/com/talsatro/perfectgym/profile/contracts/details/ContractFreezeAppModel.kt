/*
 * Turns a freeze request into a freeze link opened in the browser, and reports whether the
 * selected contract is frozen and whether a link is being fetched. The selected contract is
 * resolved once from the id and contracts streams and shared by the frozen flag and the request
 * path. Link results are shared, so the loading flag and the browser and error commands all see
 * the same outcome.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.ContractFreezeAppOutput
import com.talsatro.perfectgym.data.ContractFreezeLink
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.RemoteAccountContract
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.profile.contracts.FROZEN_CONTRACT_STATUS
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Pairs the frozen and loading flags with the commands that open the link or report a failure.
 */
data class ContractFreezeAppModelOutput(
        val output: ContractFreezeAppOutput,
        val commandS: Observable<AppCommand>
)

/**
 * FreezeContract asks for the selected contract's freeze link, which opens in the browser; the
 * freeze itself is made on that page, which sends the member back to CONTRACT_FREEZE_CALLBACK. The
 * contract shows frozen while its status is FROZEN_CONTRACT_STATUS. A freeze asked with no contract
 * selected is dropped.
 */
fun contractFreezeAppModel(
        event: Observable<AppEvent.User.Account.Contract>,
        tokenS: Observable<Optional<String>>,
        selectedContractIdS: Observable<Optional<Long>>,
        contractsS: Observable<List<RemoteAccountContract>>,
        apiContractFreezeLink: (String, Long, String) -> Single<ContractFreezeLink>,
        scheduler: Scheduler = Schedulers.io()
): ContractFreezeAppModelOutput {
    /**
     * Empty while no id is selected or the id is not in the current list; it is looked up again
     * whenever either stream emits.
     */
    val selectedContractS = Observables.combineLatest(selectedContractIdS, contractsS) { id, contracts ->
        contracts.firstOrNull { it.id == id.value }.optional
    }
            .shareStatesForever()

    /**
     * Only changes pass, so a contracts refresh that keeps the same status emits nothing.
     */
    val contractFrozenS = selectedContractS
            .map { it.value?.status == FROZEN_CONTRACT_STATUS }
            .distinctUntilChanged()
            .shareStatesForever()

    /**
     * Each request carries the contract selected at the moment it was made.
     */
    val freezeS = event.ofType<AppEvent.User.Account.Contract.FreezeContract>()
            .mapToLatestFrom(selectedContractS)
            .filterNotNull()
            .shareEventsForever()

    // A newer request drops the one still pending; without a token it fails after a short delay.
    val linkResultS = freezeS
            .withLatestFrom(tokenS)
            .switchMapSingle { (contract, token) ->
                if (token.isNull()) Single.timer(1, TimeUnit.SECONDS, scheduler).map { ApiResult.Failure<String>(DI.translate(R.string.android_error_not_logged)) }
                else apiContractFreezeLink(token.value!!, contract.remoteAccountId, contract.id.toString())
                        .map<ApiResult<String>> { ApiResult.Success(it.url) }
                        .onErrorReturn { ApiResult.Failure(it) }
            }
            .shareEventsForever()

    /**
     * True from each request until its link result, success or failure, arrives, and false before
     * any request. Link errors become failures instead of ending the stream, so later requests
     * still work.
     */
    val frozenLoadingS = Observable.merge(freezeS.map { true }, linkResultS.map { false })
            .startWith(false)
            .shareStatesForever()

    /**
     * A successful result opens its url in the browser. A failure, including the one made when no
     * token is present, becomes a notification command.
     */
    val commandS = Observable.merge<AppCommand>(
            linkResultS.ofType<ApiResult.Success<String>>().map { OpenBrowser(it.data) },
            linkResultS.ofType<ApiResult.Failure<String>>().mapToNotifyAppCommandS()
    )

    return ContractFreezeAppModelOutput(ContractFreezeAppOutput(contractFrozenS, frozenLoadingS), commandS)
}
