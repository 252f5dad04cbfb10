/*
 * Turns user refresh requests and the selected remote account into calls to the repository's
 * classes-participants fetch. It exposes a unit signal for each successful fetch. The token, the
 * account id and the refresh triggers all flow into the single dataRepo call.
 */
package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appresult.CallSuccess
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable

fun fetchClassesParticipantsAppModel(
    dataRepo: DataRepo,
    tokenS: Observable<Optional<String>>,
    selectedRemoteAccountS: Observable<Optional<RemoteAccountDetails>>,
    eventS: Observable<AppEvent>
): FetchClassesParticipantsModelAppOutput {
    // Only Refresh events for the ClassesParticipants data type pass, reduced to plain triggers.
    val sharedRefreshS = eventS
        .ofType(AppEvent.User.Refresh::class.java)
        .filter { it.type is DataType.ClassesParticipants }
        .map {}
        .shareEventsForever()
    // No selected account, or one without an id, yields an empty Optional.
    val accountIdS = selectedRemoteAccountS
        .map { it.value?.id.optional }

    // Only CallSuccess results count as a change; any other result type is dropped.
    val dbChangedS = dataRepo.fetchClassesParticipants(
        tokenS,
        accountIdS.shareStatesForever(),
        sharedRefreshS
    ).streamS
        .ofType(CallSuccess::class.java)
        .map {}

    return FetchClassesParticipantsModelAppOutput(dbChangedS)
}
