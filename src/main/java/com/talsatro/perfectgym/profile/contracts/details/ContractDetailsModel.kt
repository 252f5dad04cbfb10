/*
 * Builds the contract details state from app-wide streams and maps the screen's events to app
 * events. The chosen contract is found by the selected id in the contracts list, and the busy flag
 * joins three loading flags. A state is emitted only after every combined stream has emitted at
 * least once.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.util.optional

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/**
 * The chosen contract with its charges, whether it is frozen and whether a contract can be bought;
 * opening the screen asks the latter.
 */
fun contractDetailsModel(appModelOutput: AppModelOutput, eventS: Observable<ContractDetails.Event>): Pair<Observable<ContractDetails.State>, Observable<AppEvent>> =
    with(appModelOutput) {
        // Empty while no id is selected or the id is not in the current list; it is looked up
        // again whenever either stream emits.
        val contractS = Observables.combineLatest(account.selectedContractIdS, account.contractsS) { id, contracts ->
            contracts.firstOrNull { it.id == id.value }.optional
        }
        // True while paying, fetching the freeze link or the purchase work is under way.
        val isBusyS = Observables.combineLatest(contractPayments.paymentsLoading, contractFreeze.frozenLoading, buyContract.isBusyS) { paying, freezing, buying ->
            paying || freezing || buying
        }
        Observables.combineLatest(contractS, contractPayments.charges, contractFreeze.contractFrozen, buyContract.isPurchaseAvailableS, isBusyS) { contract, charges, frozen, purchase, busy ->
            ContractDetails.State(contract.value, charges.contractCharges, frozen, purchase, busy)
        } to eventS.map(::toAppEvent).startWith(AppEvent.User.Account.Contract.CheckContractPurchaseAvailable)
    }

/**
 * Each screen event has exactly one matching contract app event; the when covers every case of the
 * sealed Event.
 */
private fun toAppEvent(event: ContractDetails.Event): AppEvent =
    when (event) {
        ContractDetails.Event.PayCharges -> AppEvent.User.Account.Contract.PayCharges
        ContractDetails.Event.FreezeContract -> AppEvent.User.Account.Contract.FreezeContract
        ContractDetails.Event.BuyContract -> AppEvent.User.Account.Contract.BuyContract
    }
