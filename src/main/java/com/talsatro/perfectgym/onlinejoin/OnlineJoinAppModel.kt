/*
 * Turns load-URL events into a shared stream of online-join URL results and a shared flag for
 * showing a progress dialog. Each event is dropped when the config is multi-company. Otherwise it
 * raises the flag, goes through retryWithDelay with apiOnlineJoinUrl on the given scheduler, and
 * lowers the flag after its result is passed on.
 */
package com.talsatro.perfectgym.onlinejoin

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appresult.ApiResult
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.retryWithDelay
import com.talsatro.perfectgym.util.shareStatesForever
import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

fun onlineJoinAppModel(
    updateEventS: Observable<AppEvent.System.LoadOnlineJoinUrl>,
    apiOnlineJoinUrl: () -> Single<String>,
    scheduler: Scheduler = Schedulers.io()
): OnlineJoinAppModelOutput {
    val dialogRelay = PublishRelay.create<Boolean>()
    val dialogDisplayS = dialogRelay.startWith(false).shareStatesForever()
    val onlineJoinS = updateEventS
        .map { }
        .filter { !DI.config.multiCompany }
        .doOnNext { dialogRelay.put(true) }
        .retryWithDelay(apiOnlineJoinUrl, scheduler)
        .doAfterNext { dialogRelay.put(false) }
        .startWith(ApiResult.Success(""))
        .shareStatesForever()

    return OnlineJoinAppModelOutput(onlineJoinS, dialogDisplayS)
}
