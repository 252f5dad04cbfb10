/*
 * Declares the debug actions and the two Rx steps that would turn app events into debug actions
 * and those into faked user locations. Both steps return empty streams that complete at once.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.Location
import io.reactivex.Observable

/**
 * What a tester can ask for in a debug build.
 */
enum class DebugAction {
    REFRESH_DATA
}

/**
 * The debug actions asked for among the events. No event carries one, so none is ever emitted.
 */
fun Observable<AppEvent>.toDebugActionS(): Observable<DebugAction> = Observable.empty()

/**
 * The user locations that debug actions fake. No debug action fakes one, so none is ever emitted.
 */
fun Observable<DebugAction>.toFakeUserLocationS(): Observable<Location> = Observable.empty()
