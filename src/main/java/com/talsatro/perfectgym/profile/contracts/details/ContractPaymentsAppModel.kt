/*
 * Pays a contract's charges in two steps: it fetches a payment link and opens it, then, when the
 * member comes back, it polls the payment's status until the payment finishes. Both steps yield
 * shared streams of ApiResult, so the loading flag, the commands and the paid signal all react to
 * the same outcome. The latest link is kept so that the way back knows which payment to ask about.
 */
package com.talsatro.perfectgym.profile.contracts.details

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.account.selectedAccount
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.Charges
import com.talsatro.perfectgym.data.ContractPaymentsAppOutput
import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.data.GeneratePaymentLinkResponse
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.PaymentStatus
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.entitiesendpoint.requests.GeneratePaymentLinkParams
import com.talsatro.perfectgym.util.CONTRACT_PAYMENT_CALLBACK
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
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

import org.threeten.bp.Instant

/**
 * chargesPaidS emits when a payment of the charges has succeeded, for the app to fetch them again.
 */
data class ContractPaymentsAppModelOutput(
        val output: ContractPaymentsAppOutput,
        val commandS: Observable<AppCommand>,
        val chargesPaidS: Observable<Unit>
)

/**
 * Shows the charges of the selected contract; no charges while no contract is selected. PayCharges
 * asks for a link that pays the selected remote account's open charges at its home club, which
 * opens in the browser; the payment page sends the member back to CONTRACT_PAYMENT_CALLBACK
 * (Contract.RedirectFromPayment), and from then on the payment's status is asked each second until
 * it is no longer InProgress. paymentsLoading holds from PayCharges until the link comes, and from
 * the way back until the payment has ended.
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
        apiGetPaymentStatus: (String, String) -> Single<PaymentStatus>,
        scheduler: Scheduler = Schedulers.io()
): ContractPaymentsAppModelOutput {
    /**
     * Keeps only the charges whose contractId equals the selected id. Equal consecutive results
     * are dropped.
     */
    val chargesS = Observables.combineLatest(selectedContractIdS, contractChargesS) { contractId, charges ->
        Charges(charges.filter { it.contractId == contractId.value })
    }
            .distinctUntilChanged()
            .shareStatesForever()

    /**
     * Each request carries the account selected at that moment, and a request with no account
     * selected is dropped.
     */
    val payS = eventS.ofType<AppEvent.User.Account.Contract.PayCharges>()
            .mapToLatestFrom(allAccountsS.selectedAccount())
            .filterNotNull()
            .shareEventsForever()

    // A newer request drops the one still pending; without a token it fails after a short delay.
    val linkResultS = payS
            .withLatestFrom(tokenS)
            .switchMapSingle { (account, token) ->
                if (token.isNull()) Single.timer(1, TimeUnit.SECONDS, scheduler).map { ApiResult.Failure<GeneratePaymentLinkResponse>(DI.translate(R.string.android_error_not_logged)) }
                else apiGeneratePaymentLink(token.value!!, GeneratePaymentLinkParams(account.homeClubId, CONTRACT_PAYMENT_CALLBACK, null))
                        .map<ApiResult<GeneratePaymentLinkResponse>> { ApiResult.Success(it) }
                        .onErrorReturn { ApiResult.Failure(it) }
            }
            .shareEventsForever()

    /**
     * Holds only successful links, so a failed request leaves the previous link as the one the way
     * back asks about.
     */
    val linkS = linkResultS.ofType<ApiResult.Success<GeneratePaymentLinkResponse>>()
            .map { it.data }
            .shareStatesForever()

    // The way back asks after the payment of the latest link; none is asked before a link came.
    val redirectS = eventS.ofType<AppEvent.User.Account.Contract.RedirectFromPayment>()
            .mapToLatestFrom(linkS)
            .shareEventsForever()

    /**
     * Unlike the link step, a missing token fails at once. Otherwise repeatWhen asks again one
     * second after each answer, InProgress answers are dropped, and firstOrError takes the first
     * other status. Any failed call ends the poll as a Failure. Example: InProgress, InProgress,
     * Succeed yields Succeed after about two seconds. A newer way back cancels a poll still
     * running.
     */
    val statusResultS = redirectS
            .withLatestFrom(tokenS)
            .switchMapSingle { (link, token) ->
                if (token.isNull()) Single.just(ApiResult.Failure<PaymentStatus>(DI.translate(R.string.android_error_not_logged)))
                else apiGetPaymentStatus(token.value!!, link.paymentId)
                        .repeatWhen { it.delay(1, TimeUnit.SECONDS, scheduler) }
                        .filter { it != PaymentStatus.InProgress }
                        .firstOrError()
                        .map<ApiResult<PaymentStatus>> { ApiResult.Success(it) }
                        .onErrorReturn { ApiResult.Failure(it) }
            }
            .shareEventsForever()

    /**
     * There are two pairs: pay until the link result, and way back until the final status. Each
     * true is cleared by the result of its own step, and the flag starts false.
     */
    val paymentsLoadingS = Observable.merge(
            Observable.merge(payS.map { true }, linkResultS.map { false }),
            Observable.merge(redirectS.map { true }, statusResultS.map { false })
    )
            .startWith(false)
            .shareStatesForever()

    /**
     * Counts only a successful poll that ended in Succeed; other final statuses and failures emit
     * nothing here.
     */
    val chargesPaidS = statusResultS.filter { it is ApiResult.Success && it.data == PaymentStatus.Succeed }
            .map { }
            .shareEventsForever()

    /**
     * A link opens in the browser, and a failed link or poll is reported. A finished payment other
     * than Succeed raises no command.
     */
    val commandS = Observable.merge<AppCommand>(
            linkResultS.ofType<ApiResult.Success<GeneratePaymentLinkResponse>>().map { OpenBrowser(it.data.url) },
            linkResultS.ofType<ApiResult.Failure<GeneratePaymentLinkResponse>>().mapToNotifyAppCommandS(),
            statusResultS.ofType<ApiResult.Failure<PaymentStatus>>().mapToNotifyAppCommandS()
    )

    return ContractPaymentsAppModelOutput(
            ContractPaymentsAppOutput(chargesS, paymentsLoadingS),
            commandS,
            chargesPaidS
    )
}
