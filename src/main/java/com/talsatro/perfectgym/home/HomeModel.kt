package com.talsatro.perfectgym.home

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

/**
 * The in-app update flow is asked for while an update check is due and no update attempt has
 * failed on this screen.
 */
fun homeModel(appModelOutput: AppModelOutput, eventS: Observable<Home.Event>): Pair<Observable<Home.State>, Observable<AppEvent>> {
    val updateFailedS = eventS.ofType<Home.Event.InAppUpdateError>().map { true }.startWith(false)
    return Observables.combineLatest(appModelOutput.inAppUpdate.inAppUpdateAvailable, updateFailedS) { available, failed ->
        Home.State(shouldStartInAppUpdateFlow = available && !failed)
    } to Observable.empty()
}
