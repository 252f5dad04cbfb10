package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.Charges
import com.talsatro.perfectgym.data.ContractPaymentsAppOutput
import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.data.GeneratePaymentLinkResponse
import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePaymentLinkParams
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables

import org.threeten.bp.Instant

data class ContractPaymentsAppModelOutput(
        val output: ContractPaymentsAppOutput,
        val commandS: Observable<AppCommand>
)

/**
 * Shows the charges of the selected contract; no charges while no contract is selected. No event
 * asks to pay a charge yet, so no payment is ever loading and no command is sent.
 */
@Suppress("UNUSED_PARAMETER")
fun contractPaymentsAppModel(
        eventS: Observable<AppEvent>,
        tokenS: Observable<Optional<String>>,
        allAccountsS: Observable<List<RemoteAccountDetails>>,
        selectedContractIdS: Observable<Optional<Long>>,
        contractChargesS: Observable<List<DbContractCharge>>,
        currentTimeS: Observable<Instant>,
        apiGeneratePaymentLink: (String, GeneratePaymentLinkParams) -> Single<GeneratePaymentLinkResponse>,
        apiGetPaymentStatus: (String, String) -> Single<PaymentStatus>
): ContractPaymentsAppModelOutput {
    val chargesS = Observables.combineLatest(selectedContractIdS, contractChargesS) { contractId, charges ->
        Charges(charges.filter { it.contractId == contractId.value })
    }
            .distinctUntilChanged()
            .shareStatesForever()

    return ContractPaymentsAppModelOutput(
            ContractPaymentsAppOutput(chargesS, Observable.just(false)),
            Observable.empty()
    )
}
