/*
 * Derives remote-account selection state from two sources: the stored no-membership data and the
 * live remote account list. Each source yields a selected-or-not flag and the company id of its
 * first selected account. The flags are combined with OR, the ids are merged into one stream, and
 * stored-data emissions become Unit events.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.util.filterByOther
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.rxkotlin.withLatestFrom

fun selectedRemoteAccountAppModel(
    noMembershipDataS: Observable<FetchDataResult.Success<NoMembershipData>>,
    remoteAccountsS: Observable<List<RemoteAccountDetails>>
): SelectedRemoteAccountAppModelOutput {
    val anyDbRemoteAccountSelectedS = noMembershipDataS
        .map { it.data.remoteAccounts.any { remoteAccount -> remoteAccount.isSelected } }
        .startWith(false)
        .shareStatesForever()

    val anyRemoteAccountSelectedS = remoteAccountsS
        .map { it.any { remoteAccount -> remoteAccount.isSelected } }
        .startWith(false)

    // Recomputed only when the stored data emits, pairing it with the latest live flag, which the
    // startWith(false) above guarantees exists. E.g. stored false, live true gives true.
    val isAnyRemoteAccountS = anyDbRemoteAccountSelectedS
        .withLatestFrom(anyRemoteAccountSelectedS.shareStatesForever())
        .map { it.first || it.second }
        .shareStatesForever()

    val companyIdS = remoteAccountsS
        .map { it.firstOrNull { remoteAccount -> remoteAccount.isSelected }.getOptional() }
        .map { it.value?.companyId.getOptional() }
        .startWith(null.getOptional())
        .shareStatesForever()

    val companyIdFromDbS = noMembershipDataS
        .map { it.data.remoteAccounts.firstOrNull { remoteAccount -> remoteAccount.isSelected }.getOptional() }
        .map { it.value?.companyId.getOptional() }
        .startWith(null.getOptional())
        .shareStatesForever()

    // Whichever source emitted last sets the id; consecutive equal ids are dropped by equals.
    val selectedCompanyIdS = Observable.merge(
        companyIdFromDbS,
        companyIdS
    ).distinctUntilChanged().shareStatesForever()

    val anyRemoteAccountSuccessS = noMembershipDataS
        .filterByOther(isAnyRemoteAccountS)
        .map { }
        .shareEventsForever()

    return SelectedRemoteAccountAppModelOutput(
        isAnyRemoteAccountS,
        selectedCompanyIdS,
        anyRemoteAccountSuccessS
    )
}
