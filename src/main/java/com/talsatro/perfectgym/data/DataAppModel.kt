/*
 * Builds the app's data-sync pipeline as a graph of RxJava streams. Refresh requests, token,
 * account, club and favourite changes trigger DataRepo fetches, and database clears and cleanups
 * follow from them. The fetch order is chained: a login fetch comes first, its success triggers
 * the no-membership fetch, and that result feeds the account, company, classes and dashboard
 * streams. Successful fetches and clears are merged into one "database changed" signal. Fetch
 * results go into a data-event stream, and selected failures become app commands.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.account.selectedAccount
import com.talsatro.perfectgym.appresult.CallSuccess
import com.talsatro.perfectgym.appresult.DbDeleteResult
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.util.LogLevel.VERBOSE
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.cast
import io.reactivex.rxkotlin.ofType
import org.threeten.bp.Instant
import java.util.concurrent.TimeUnit

/**
 * Every trigger argument is an input stream. The db functions return Completables that run only
 * when the graph invokes them on a matching event. `scheduler` is used only for the dashboard
 * delay.
 */
fun dataAppModel(
    dataRepo: DataRepo,
    refreshDataRequestS: Observable<DataType>,
    clearUserDataRequestS: Observable<Unit>,
    clearMembershipDataRequestS: Observable<Unit>,
    userTokenS: Observable<Optional<String>>,
    dbClearUserData: () -> Completable,
    dbClearMembershipData: () -> Completable,
    dbClearDeletedData: () -> Completable,
    dbClearOutdatedEntities: (Instant) -> Completable,
    remoteAccountsS: Observable<List<RemoteAccountDetails>>,
    currentTimeS: Observable<Instant>,
    selectedClubS: Observable<Optional<ClubDetails>>,
    changeFavouriteClassesS: Observable<Unit>,
    companiesForSelectedClubsS: Observable<List<Long>>,
    scheduler: Scheduler
): DataAppModelOutput {

    // Repeated equal tokens are dropped, so re-emitting the same token does not look like a new
    // state to the fetches that read it.
    val userTokenStateS = userTokenS
        .distinctUntilChanged()
        .shareStatesForever()

    // switchMapSingle drops the pending completion of an earlier clear when a new request arrives.
    // `toSingleDefault(Unit)` turns a finished clear into an event that triggers later steps.
    val afterClearUserDataS = clearUserDataRequestS
        .switchMapSingle { dbClearUserData().toSingleDefault(Unit) }
        .logAny("data.afterClearUserDataS", level = VERBOSE)
        .shareEventsForever()

    val afterClearMembershipDataS = clearMembershipDataRequestS
        .switchMapSingle { dbClearMembershipData().toSingleDefault(Unit) }
        .logAny("data.afterClearMembershipDataS", level = VERBOSE)
        .shareEventsForever()

    // Only `DataType.All` requests count as an app activation; the Classes and Dashboard variants
    // are split off further down.
    val refreshDataOnAppActivateS = refreshDataRequestS.ofType<DataType.All>()
        .shareEventsForever()

    // A missing account or account id becomes an empty Optional. distinctUntilChanged stops
    // re-selecting the same account from counting as a change.
    val selectedRemoteAccountIdS = remoteAccountsS
        .selectedAccount()
        .map { it.value?.id.getOptional() }
        .distinctUntilChanged()

    val selectedRemoteAccountIdStatesS = selectedRemoteAccountIdS.shareStatesForever()

    // Login data is refetched after membership data is cleared and on every full refresh.
    val loginDataBlockingS = Observable.merge(
        afterClearMembershipDataS,
        refreshDataOnAppActivateS
    ).map { Unit }
        .let {
            dataRepo.fetchLoginData(
                userTokenStateS,
                selectedRemoteAccountIdStatesS,
                it.shareEventsForever()
            )
        }

    val loginDataS = loginDataBlockingS
        .streamS
        .logAny("data.loginDataBlockingStreamS", level = VERBOSE)
        .shareEventsForever()

    val loginDataSuccessS = loginDataS
        .ofType<CallSuccess<AllData>>()

    // The no-membership fetch starts only after each successful login-data result, which gives the
    // two fetches a fixed order.
    val noMembershipDataFetchS = dataRepo.fetchNoMembershipData(userTokenStateS, loginDataSuccessS.map { Unit }.shareEventsForever())

    val noMembershipDataS = noMembershipDataFetchS
        .streamS
        .ofType<FetchDataResult.Success<NoMembershipData>>()
        .shareEventsForever()

    val (hasRemoteAccountSelectedS, selectedCompanyIdS, remoteAccountRefreshS) = selectedRemoteAccountAppModel(noMembershipDataS, remoteAccountsS)

    // The result is empty when no club is selected or the selected club has no `club` entry.
    val selectedClubCompanyS = selectedClubS.map { (if (it.isNull()) null else it.value!!.club?.companyId).getOptional() }
        .shareStatesForever()

    // Whichever of the two sources emitted last sets the company id. If both report the same id
    // one after the other, only one value passes.
    val companyIdS = Observable.merge(
        selectedCompanyIdS,
        selectedClubCompanyS
    ).distinctUntilChanged()
        .shareStatesForever()

    // Company data is refetched on an account refresh and on every company id change.
    val companyDataS = Observable.merge(remoteAccountRefreshS, companyIdS)
        .map { Unit }
        .let {
            dataRepo.fetchCompanyData(
                userTokenStateS,
                companyIdS,
                selectedRemoteAccountIdStatesS,
                it.shareEventsForever()
            )
        }

    val membershipDataFetchS = dataRepo.fetchMembershipData(
        userTokenStateS,
        selectedCompanyIdS,
        selectedRemoteAccountIdStatesS,
        remoteAccountRefreshS
    )

    val membershipDataS = membershipDataFetchS.streamS
        .shareStatesForever()


    // flatMapSingle lets overlapping clears all run. An error becomes `DbDeleteResult.Failure`
    // instead of ending the stream, so later membership successes still trigger clears.
    val clearDeletedDataS = membershipDataS
        .ofType<CallSuccess<MembershipData>>()
        .flatMapSingle {
            dbClearDeletedData()
                .toSingleDefault<DbDeleteResult>(DbDeleteResult.Success)
                .onErrorReturn { DbDeleteResult.Failure(it) }
        }
        .logAny("data.clearDeletedDataS")
        .shareEventsForever()

    val noRemoteAccountSelectedS = hasRemoteAccountSelectedS.map(Boolean::not)

    // The emissions that pass here are also counted in `dataEventsS` below.
    val noMembershipDataSuccessS = noMembershipDataS
        .filterByOther(noRemoteAccountSelectedS)
        .logAny("data.noMembershipDataRefreshSuccessS", level = VERBOSE)
        .shareEventsForever()

    // The selected account's company id becomes a one-element list and competes with the
    // club-derived company list; empty lists are dropped, so classes are never fetched without a
    // company.
    val classesCompaniesIdsS = selectedCompanyIdS.filterNotNull()
        .map { listOf(it) }.let { Observable.merge(it, companiesForSelectedClubsS) }
        .distinctUntilChanged()
        .filter { it.isNotEmpty() }
        .shareStatesForever()

    val refreshDataClassesS = refreshDataRequestS.ofType<DataType.Classes>()
    // Classes are refetched on a Classes refresh request or on any favourite-class change.
    val classesS = Observable.merge(refreshDataClassesS, changeFavouriteClassesS)
        .map { Unit }
        .let {
            dataRepo.fetchClasses(
                userTokenStateS,
                classesCompaniesIdsS,
                selectedRemoteAccountIdStatesS,
                it.shareEventsForever()
            )
        }

    val classesSuccessS = classesS
        .streamS.ofType<FetchDataResult.Success<AllData>>()


    val refreshDataDashboardS = refreshDataRequestS.ofType<DataType.Dashboard>()
    // Four sources trigger a dashboard fetch, each delayed 100 ms on `scheduler`. The delay only
    // shifts events and does not merge them: if the company id and account id both change, two
    // triggers still arrive about 100 ms later.
    val dashboardS = Observable.mergeArray(refreshDataDashboardS, noMembershipDataS, selectedCompanyIdS, selectedRemoteAccountIdStatesS)
        .map { Unit }
        .delay(100, TimeUnit.MILLISECONDS, scheduler)
        .let {
            dataRepo.fetchDashboardData(
                userTokenStateS,
                selectedCompanyIdS,
                selectedRemoteAccountIdStatesS,
                it.shareEventsForever()
            )
        }

    val dashboardSuccessS = dashboardS.streamS.ofType<CallSuccess<AllData>>()


    // After any successful classes, dashboard or membership fetch, the current time from
    // `currentTimeS` is used as the cutoff for removing outdated entities. Failures are mapped the
    // same way as in `clearDeletedDataS`.
    val clearOutdatedEntitiesS = Observable.merge(classesSuccessS, dashboardSuccessS, membershipDataS.ofType<CallSuccess<MembershipData>>())
        .map { Unit }
        .mapToLatestFrom(currentTimeS)
        .flatMapSingle { now ->
            dbClearOutdatedEntities(now)
                .toSingleDefault<DbDeleteResult>(DbDeleteResult.Success)
                .onErrorReturn { DbDeleteResult.Failure(it) }
        }
        .shareEventsForever()


    // The progress flag follows only the login-data fetch. `startWith(false)` gives new
    // subscribers a value before any fetch has started.
    val refreshInProgressS = loginDataBlockingS.isLoadingS
        .startWith(false)
        .distinctUntilChanged()
        .logAny("data.refreshInProgressS", level = VERBOSE)
        .shareStatesForever()


    // Every successful fetch or clear collapses to Unit. `startWith(Unit)` makes observers read
    // the database once before the first real change.
    val afterDbChangesS = Observable.mergeArray(
        loginDataBlockingS.streamS.ofType<CallSuccess<AllData>>(),
        companyDataS.streamS.ofType<CallSuccess<CompanyData>>(),
        noMembershipDataS,
        membershipDataS.ofType<CallSuccess<MembershipData>>(),
        afterClearUserDataS,
        afterClearMembershipDataS,
        clearDeletedDataS.ofType<DbDeleteResult.Success>(),
        classesSuccessS,
        dashboardSuccessS
    )
        .map { Unit }
        .startWith(Unit)
        .logAny("data.afterDbChangesS", level = VERBOSE)
        .shareStatesForever()

    // This is the raw result stream from all fetches, handed to the output.
    val dataEventsS = Observable.mergeArray(
        classesS.streamS,
        companyDataS.streamS,
        dashboardS.streamS,
        loginDataS,
        membershipDataFetchS.streamS,
        noMembershipDataFetchS.streamS,
        noMembershipDataSuccessS
    ).shareEventsForever()

    val afterClearDeletedDataFailureS = clearDeletedDataS.ofType<Failure>()
    val afterClearOutdatedEntitiesFailureS = clearOutdatedEntitiesS.ofType<Failure>()
    val loginDataFailureS = loginDataS.ofType<Failure>()
    val noMembershipDataFailureS = noMembershipDataFetchS.streamS.ofType<Failure>()
    val membershipDataFailureS = membershipDataFetchS.streamS.ofType<Failure>()

    // Cleanup and fetch failures from these five sources are merged, then turned into app
    // commands.
    val failuresS = Observable.mergeArray(afterClearDeletedDataFailureS, afterClearOutdatedEntitiesFailureS, loginDataFailureS, noMembershipDataFailureS, membershipDataFailureS)
    val appCommandS =
        failuresS.mapToNotifyAppCommandS().cast<AppCommand>()

    // The UI-facing streams are wrapped in `DataAppOutput`, and the command stream is kept
    // separate.
    return DataAppModelOutput(
        DataAppOutput(refreshInProgressS, dataEventsS, afterDbChangesS),
        appCommandS
    )
}
