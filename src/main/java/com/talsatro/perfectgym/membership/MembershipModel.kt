/*
 * Builds the membership screen's reactive model. It turns UI events into app-level events and
 * combines the auth, account, remote-account and company streams into a single screen state.
 * membershipModel picks the needed streams out of AppModelOutput and delegates to
 * membershipModelImpl, which returns the state stream paired with the outgoing event stream. Items
 * are remote accounts limited to visible companies, and both the state and the start-now event
 * read from that same item list. getStage decides which variant of the screen the state shows.
 */
package com.talsatro.perfectgym.membership

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.account.isUserAGuest
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

fun membershipModel(appModelOutput: AppModelOutput, eventS: Observable<Membership.Event>): Pair<Observable<Membership.State>, Observable<AppEvent>> =
    membershipModelImpl(
        providedEmailS = appModelOutput.auth.providedEmailS,
        providedPasswordS = appModelOutput.auth.providedPasswordS,
        userAccountS = appModelOutput.account.userAccountS,
        remoteAccountsS = appModelOutput.account.allRemoteAccountsS,
        visibleCompaniesS = appModelOutput.companies.visibleCompaniesS,
        isBusyS = appModelOutput.isBusyS,
        authInProgressS = appModelOutput.auth.authInProgressS,
        eventS = eventS
    )

fun membershipModelImpl(
    providedEmailS: Observable<String>,
    providedPasswordS: Observable<Optional<String>>,
    userAccountS: Observable<Optional<DbAccount>>,
    remoteAccountsS: Observable<List<RemoteAccountDetails>>,
    visibleCompaniesS: Observable<List<DbCompany>>,
    isBusyS: Observable<Boolean>,
    authInProgressS: Observable<Boolean>,
    eventS: Observable<Membership.Event>
): Pair<Observable<Membership.State>, Observable<AppEvent>> {
    // Visible company ids go into a HashSet so that each remote-account check below is a set
    // lookup instead of a list scan.
    val visibleCompaniesIdsS = visibleCompaniesS.map { it.map { it.id }.toHashSet() }
    // Re-emits whenever either the remote accounts or the visible companies change, and drops any
    // remote account whose companyId is not visible. For example, accounts for companies 1 and 2
    // with only company 1 visible yield one item.
    val itemsS = Observables.combineLatest(remoteAccountsS, visibleCompaniesIdsS)
        .map { (remoteAccounts, visibleCompaniesIds) -> remoteAccounts.filter { visibleCompaniesIds.contains(it.companyId) } }
        .map {
            it.map { Membership.Item(it.id, it.companyName, it.companyPhotoUrl) }
        }

    val selectMembershipS = eventS.ofType(Membership.Event.SelectMembership::class.java)
        .map { it.id }

    // Start-now takes the id of the first item in the latest item list. An empty list maps to an
    // empty optional before filterNotNull.
    val startNowS = eventS.ofType(Membership.Event.StartNow::class.java)
        .mapToLatestFrom(itemsS)
        .map { it.firstOrNull()?.id.optional }
        .filterNotNull()

    val discoverAsAGuestS = eventS.ofType(Membership.Event.DiscoverAsAGuest::class.java)
        .map { AppEvent.User.ChooseScreen(Screen.MAP, false, true) }

    // One refresh event fans out into two refresh requests, for remote accounts first and then for
    // account settings.
    val refreshS = eventS.ofType(Membership.Event.Refresh::class.java)
        .flatMap { Observable.just(AppEvent.User.Refresh(DataType.RemoteAccounts), AppEvent.User.Refresh(DataType.AccountSettings)) }

    val findMembershipS = eventS.ofType(Membership.Event.FindMembership::class.java)
        .map { AppEvent.User.ChooseScreen(Screen.FIND_MEMBERSHIP_COMPANIES) }

    val checkWhyNotFoundS = eventS.ofType(Membership.Event.CheckWhyNotFound::class.java)
        .map { AppEvent.User.Account.CheckWhyNoMembershipFound }

    val backS = eventS.ofType(Membership.Event.Back::class.java)
        .map { AppEvent.User.ChooseScreen(BACK) }

    // Re-login is built from the latest provided email and password, and a missing password is
    // passed as an empty string.
    val refreshWLS = eventS.ofType(Membership.Event.RefreshWL::class.java)
        .mapToLatestFrom(Observables.combineLatest(providedEmailS, providedPasswordS))
        .map { AppEvent.User.Auth.Login(it.first, it.second.value.orEmpty()) }

    // The provided email and password pair becomes the last two arguments of Register, and a
    // missing password again becomes an empty string.
    val resendActivationLinkWLS = eventS.ofType(Membership.Event.ResendActivationLinkWL::class.java)
        .mapToLatestFrom(Observables.combineLatest(providedEmailS, providedPasswordS))
        .map { AppEvent.User.Auth.Register("", "", it.first, it.second.value.orEmpty()) }

    val openEmailAppS = eventS.ofType(Membership.Event.OpenEmailApp::class.java)
        .map { AppEvent.System.OpenEmailClient }

    val resendActivationLinkS = eventS.ofType(Membership.Event.ResendActivationLink::class.java)
        .map { AppEvent.User.Auth.ResendConfirmationLink }

    // Picking an item and start-now both end up as SelectRemoteAccount carrying the chosen id.
    val eventsS = Observable.mergeArray(
        selectMembershipS.mergeWith(startNowS).map { AppEvent.User.Account.SelectRemoteAccount(it) },
        discoverAsAGuestS,
        refreshS,
        findMembershipS,
        backS,
        refreshWLS,
        resendActivationLinkWLS,
        openEmailAppS,
        resendActivationLinkS,
        checkWhyNotFoundS
    )

    // startWith seeds the email and account streams so the state can emit before auth or account
    // data arrives. An absent account makes getStage return EMAIL_NOT_CONFIRMED.
    val emailS = providedEmailS.startWith("")
    val accountS = userAccountS.startWith(Optional<DbAccount>(null))
    // Busy and auth-in-progress are merged rather than combined, so the flag is whichever of the
    // two emitted last.
    val isInProgressS = isBusyS.mergeWith(authInProgressS)
    // Emits only after every input has emitted at least once. remoteAccountsS is used raw for the
    // guest check and filtered through itemsS for the items and stage.
    val stateS = Observables.combineLatest(
        emailS,
        accountS,
        remoteAccountsS,
        itemsS,
        isInProgressS
    ) { providedEmail: String,
        account: Optional<DbAccount>,
        remoteAccounts: List<RemoteAccountDetails>,
        items: List<Membership.Item>,
        isInProgress: Boolean ->
        Membership.State(
            isUserAGuest = account.value.isUserAGuest(remoteAccounts),
            stage = getStage(account.value, items),
            items = items,
            isInProgress = isInProgress,
            providedEmail = providedEmail
        )
    }.logAny("model.membershipStateS", level = LogLevel.VERBOSE)

    return stateS to eventsS
}

/**
 * Only an account with a confirmed email gets a stage chosen by item count: 0 gives
 * NO_MEMBERSHIP_FOUND, 1 gives ONE_MEMBERSHIP_FOUND, and 2 or more gives MANY_MEMBERSHIPS_FOUND. A
 * null account or an unconfirmed email gives EMAIL_NOT_CONFIRMED.
 */
private fun getStage(userAccount: DbAccount?, items: List<Membership.Item>): Membership.Stage? =
    when {
        userAccount != null && userAccount.isEmailConfirmed -> {
            when {
                items.isEmpty() -> Membership.Stage.NO_MEMBERSHIP_FOUND
                items.size == 1 -> Membership.Stage.ONE_MEMBERSHIP_FOUND
                items.size > 1 -> Membership.Stage.MANY_MEMBERSHIPS_FOUND
                else -> null
            }
        }
        else -> Membership.Stage.EMAIL_NOT_CONFIRMED
    }
