package com.talsatro.perfectgym.membership.find.companies

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput

import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

/**
 * The companies one may hold a membership at; choosing one asks for the e-mail it knows
 * (FIND_MEMBERSHIP_EMAIL follows).
 */
fun findMembershipCompaniesModel(
    appModelOutput: AppModelOutput,
    eventS: Observable<FindMembershipCompanies.Event>
): Pair<Observable<FindMembershipCompanies.State>, Observable<AppEvent>> =
    appModelOutput.companies.allCompaniesS.map { companies ->
        FindMembershipCompanies.State(companies.map { FindMembershipCompanies.Item(it.id, it.name) })
    } to eventS.ofType<FindMembershipCompanies.Event.ChooseCompany>()
        .map<AppEvent> { AppEvent.User.Account.ChooseMembershipCompany(it.companyId) }
