/*
 * Works out whether the selected account's company is active and visible in universal mode, and
 * emits a dialog command when it is not. The selected account's home club id drives a database
 * load of club details, which become contact info. That contact info joins the company whose id
 * matches the account's companyId to form a CompanyAvailableInfo. Combining that info with the
 * universal flag yields the CompanyNotActive dialog. Only the active and visibility streams and
 * the command stream leave the function.
 */
package com.talsatro.perfectgym.available

import com.talsatro.perfectgym.account.selectedAccount
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.CompanyAvailableAppOutput
import com.talsatro.perfectgym.data.CompanyAvailableInfo
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.Location
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.ShowDialog
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.cast
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.threeten.bp.Instant

/**
 * The scheduler drives only the 500 ms delay on the dialog command, so a test can pass its own
 * scheduler.
 */
internal fun companyAvailableAppModel(
    allCompaniesS: Observable<List<DbCompany>>,
    remoteAccountsS: Observable<List<RemoteAccountDetails>>,
    isUniversalS: Observable<Boolean>,
    dbLoadClubDetails: (Long, Instant, Instant) -> Maybe<ClubDetails>,
    scheduler: Scheduler = Schedulers.computation()
): CompanyAvailableAppModelOutput {
    // filterNotNull drops emissions without a selected account, so nothing downstream emits until
    // an account is selected.
    val selectedClubIdS = remoteAccountsS.selectedAccount().filterNotNull().map { it.homeClubId }.shareStatesForever()
    // ofType keeps only successful loads; failures are turned into values upstream and then
    // dropped here, and a Maybe that completes empty emits nothing, so contact info emits only on
    // success.
    val clubDetailsResultS = loadClubDetails(selectedClubIdS, dbLoadClubDetails)
        .ofType<DbLoadResult.Success<ClubDetails>>()
    val clubDetailsS = clubDetailsResultS.map { it.data }
    val clubContactS = clubDetailsS.map { it.toClubContactInfo() }.shareStatesForever()
    // distinctUntilChanged stops an unchanged account from re-running the company lookup.
    val selectedAccountS = remoteAccountsS.selectedAccount().filterNotNull().distinctUntilChanged().shareStatesForever()
    // If no company matches account.companyId, firstOrNull gives null and that pair is filtered
    // out rather than emitted.
    val selectedCompanyS = Observables.combineLatest(selectedAccountS, allCompaniesS) { account, allCompanies ->
        allCompanies.firstOrNull { it.id == account.companyId }.optional
    }.filterNotNull().distinctUntilChanged().shareStatesForever()
    val isActiveS = selectedCompanyS.map { it.isActive }.shareStatesForever()
    val isVisibleInUniversalS = selectedCompanyS.map { it.isVisibleInUniversal }.shareStatesForever()
    // Emits only once both a company and club contact info exist; identical consecutive infos are
    // dropped by equals.
    val companyInfoS = Observables.combineLatest(selectedCompanyS, clubContactS) { company, contacts ->
        CompanyAvailableInfo(
            companyName = company.name,
            isActive = company.isActive,
            isVisibleInUniversal = company.isVisibleInUniversal,
            phone = contacts.phone,
            email = contacts.email,
            officeLocation = contacts.location
        )
    }.distinctUntilChanged().shareStatesForever()

    // Dialog is shown when the company is inactive, or hidden while in universal mode
    val companyNotActiveCommandS =
        Observables.combineLatest(companyInfoS, isUniversalS) { companyInfo, isUniversal ->
            ShowDialog.CompanyNotActive(companyInfo, isUniversal)
        }.filter {
            (it.companyInfo.isActive.not()
                    || (it.isUniversal && it.companyInfo.isVisibleInUniversal.not()))
        }.cast<AppCommand>()
            .distinctUntilChanged().delay(500, TimeUnit.MILLISECONDS, scheduler).shareEventsForever()

    // For example, an active company in universal mode that is not visible in universal passes the
    // filter and shows the dialog 500 ms later; the same company outside universal mode does not.
    return CompanyAvailableAppModelOutput(
        output = CompanyAvailableAppOutput(
            isSelectedCompanyVisibleInUniversal = isVisibleInUniversalS,
            isSelectedCompanyActive = isActiveS
        ),
        commandS = companyNotActiveCommandS
    )
}

/**
 * switchMapMaybe drops a pending load when a new club id arrives, so only the latest club's
 * details emit. Errors become Failure values, so the outer stream is not ended. Both time
 * arguments are passed as Instant.EPOCH.
 */
private fun loadClubDetails(
    clubIdS: Observable<Long>,
    dbLoadClubDetails: (Long, Instant, Instant) -> Maybe<ClubDetails>
): Observable<DbLoadResult<ClubDetails>> {
    return clubIdS.switchMapMaybe { clubId ->
        dbLoadClubDetails(clubId, Instant.EPOCH, Instant.EPOCH)
            .map { DbLoadResult.Success(it) as DbLoadResult<ClubDetails> }
            .onErrorReturn { DbLoadResult.Failure(it) }
    }
}

/**
 * Only the first contact is used; an empty contact list gives a null phone and email, and a null
 * club gives a null location.
 */
private fun ClubDetails.toClubContactInfo(): ClubContact {
    val contact = contacts.firstOrNull()
    return ClubContact(
        phone = contact?.phoneNumber,
        email = contact?.email,
        location = club?.run { Location(latitude, longitude) }
    )
}
