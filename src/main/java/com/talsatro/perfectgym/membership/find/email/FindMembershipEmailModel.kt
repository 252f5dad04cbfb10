/*
 * Drives the find-membership-by-email screen from user events and the selected company. Each
 * submitted email is validated and echoed back. A valid email becomes a remote-account discovery
 * event carrying the latest selected company id, and a successful discovery result becomes a
 * navigation event to the confirm-email screen. Selecting a different company clears both the
 * shown email and the error. The function returns the shared screen state paired with the merged
 * outgoing app events.
 */
package com.talsatro.perfectgym.membership.find.email

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.getEmailValidationErrorOrNull
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.functions.Function4
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.withLatestFrom

fun findMembershipEmailModel(
    appModelOutput: AppModelOutput,
    eventS: Observable<FindMembershipEmail.Event>
): Pair<Observable<FindMembershipEmail.State>, Observable<AppEvent>> = findMembershipEmailModelImpl(
    eventS,
    appModelOutput.companies.selectedCompanyS,
    appModelOutput.account.discoverRemoteAccountInProgressS,
    appModelOutput.account.discoverRemoteAccountResultS
)


fun findMembershipEmailModelImpl(
    eventS: Observable<FindMembershipEmail.Event>,
    selectedCompanyS: Observable<DbCompany>,
    isBusyS: Observable<Boolean>,
    discoverRemoteAccountResultS: Observable<ApiResult<EmptyResponse>>
): Pair<Observable<FindMembershipEmail.State>, Observable<AppEvent>> = run {
    val selectedCompanyName = selectedCompanyS.map { it.name }
    // distinctUntilChanged stops a re-emitted company, for example after a list reload, from
    // wiping what the user typed.
    val selectedCompanyId = selectedCompanyS.map { it.id }.distinctUntilChanged()
    // The first selection also emits an empty string, which gives emailToDisplayS its first value.
    val emailReset = selectedCompanyId.map { "" }
    val errorReset = selectedCompanyId.map { "" }
    val providedEmailS = eventS.ofType<FindMembershipEmail.Event.EmailProvided>().map { it.email }
    // Each email maps to its validation message, or to an empty string when valid, and the stream
    // starts out empty.
    val emailErrorS = providedEmailS
        .map { it.getEmailValidationErrorOrNull().optional }
        .startWith(null.optional)
        .map { it.value ?: "" }
        .mergeWith(errorReset)
    // With no start value, the state cannot emit until a company is selected or an email arrives.
    val emailToDisplayS = Observable.merge(
        providedEmailS, emailReset
    )
    val apiErrorS = discoverRemoteAccountResultS
        .ofType<ApiResult.Failure<EmptyResponse>>()
        .mapToNotifyAppCommandS().map { it.message }
    // The most recent error from either source wins, so an API failure message stays until the
    // next email or company change.
    val errorS = Observable.merge(emailErrorS, apiErrorS)
    // Only emails without a validation error are sent on
    val validEmailS = providedEmailS.filterByOther(emailErrorS) { it.isEmpty() }
    // withLatestFrom drops valid emails sent before any company has been selected.
    val discoverS = validEmailS
        .withLatestFrom(selectedCompanyId)
        .map<AppEvent> { (email, companyId) -> AppEvent.User.Account.DiscoverRemoteAccount(email, companyId) }
        .shareEventsForever()
    val successS = discoverRemoteAccountResultS
        .ofType<ApiResult.Success<EmptyResponse>>()
        .map { AppEvent.User.ChooseScreen(Screen.FIND_MEMBERSHIP_CONFIRM_EMAIL) }
        .shareEventsForever()
    // Emits only after all four inputs have emitted; the empty start on errorS keeps the error
    // input from holding the state back.
    val stateS = Observable.combineLatest(
        selectedCompanyName,
        emailToDisplayS,
        isBusyS,
        errorS.startWith(""),
        Function4<String, String, Boolean, String, FindMembershipEmail.State> { companyName, email, isBusy, error ->
            FindMembershipEmail.State(companyName, email, isBusy, error)
        }
    )
    stateS.shareStatesForever() to Observable.merge<AppEvent>(successS, discoverS)
}
