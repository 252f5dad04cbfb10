/*
 * Loads companies from the database each time a change signal arrives and turns the results into
 * the company streams the app reads. A successful load replaces the company list, and a failed
 * load becomes a notification command instead. The list is filtered to active companies, and also
 * to companies visible in universal mode when the universal flag is true. A user's choice event is
 * matched by id against the latest list to give the selected company.
 */
package com.talsatro.perfectgym.membership.find

import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.CompaniesAppOutput
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.ofType

fun companiesAppModel(
    eventS: Observable<AppEvent.User.Account.ChooseMembershipCompany>,
    isUniversalS: Observable<Boolean>,
    dbChangeS: Observable<Unit>,
    dbLoadCompanies: () -> Single<List<DbCompany>>
): CompaniesAppModelOutput {
    // Nothing loads until dbChangeS emits, so the caller must send at least one change to trigger
    // the first load.
    val loadCompaniesResult = loadCompanies(dbChangeS, dbLoadCompanies)
    // Starting with an empty list lets the combined streams below emit before any load finishes;
    // distinctUntilChanged drops a reload that yields an equal list.
    val companiesS = loadCompaniesResult.ofType<DbLoadResult.Success<List<DbCompany>>>()
        .map { it.data }
        .startWith(emptyList<DbCompany>())
        .distinctUntilChanged()
    val allCompaniesS = companiesS.shareStatesForever().logAny(tag = "companies.companyListS", level = LogLevel.VERBOSE)
    // Emits only after isUniversalS has emitted. Example: an active company not visible in
    // universal mode is kept while the flag is false and dropped once it is true.
    val universalCompaniesS = Observable.combineLatest(
        allCompaniesS, isUniversalS,
        BiFunction<List<DbCompany>, Boolean, List<DbCompany>> { companies, isUniversal ->
            companies.filter { it.isActive && (!isUniversal || it.isVisibleInUniversal) }
        }
    )
    val notifyS = loadCompaniesResult
        .ofType<DbLoadResult.Failure<*>>()
        .mapToNotifyAppCommandS()
    val appCommandS = notifyS.map { it as AppCommand }
    val selectedCompanyIdS = eventS.map { it.companyId }
    // Re-emits the same company whenever the list reloads, so consumers may see repeats.
    val selectedCompanyS = getCompany(selectedCompanyIdS.shareStatesForever(), allCompaniesS).shareStatesForever()
    return CompaniesAppModelOutput(
        CompaniesAppOutput(
            visibleCompaniesS = universalCompaniesS.shareStatesForever(),
            allCompaniesS = allCompaniesS,
            selectedCompanyS = selectedCompanyS
        ), appCommandS
    )
}

fun loadCompanies(
    dbChangeS: Observable<Unit>,
    dbLoadCompanies: () -> Single<List<DbCompany>>
): Observable<DbLoadResult<List<DbCompany>>> =
    dbChangeS.switchMapSingle {
        dbLoadCompanies()
            .map<DbLoadResult<List<DbCompany>>> { DbLoadResult.Success(it) }
            .onErrorReturn { DbLoadResult.Failure(it) }
    }

/**
 * Recomputes on every id or list emission and drops ids with no match. Example: id 7 chosen while
 * the list is still empty emits nothing, and emits once a list containing id 7 arrives.
 */
fun getCompany(idS: Observable<Long>, companiesS: Observable<List<DbCompany>>): Observable<DbCompany> =
    Observable.combineLatest(
        idS,
        companiesS,
        BiFunction<Long, List<DbCompany>, Optional<DbCompany>> { id, companies ->
            companies.firstOrNull { it.id == id }.optional
        }
    ).filterNotNull()
