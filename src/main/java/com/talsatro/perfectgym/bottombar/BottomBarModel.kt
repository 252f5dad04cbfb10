package com.talsatro.perfectgym.bottombar

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

/**
 * Highlights the current module and switches to the module the user taps.
 */
fun bottomBarModel(appModelOutput: AppModelOutput, eventS: Observable<BottomBar.Event>): Pair<Observable<BottomBar.State>, Observable<AppEvent>> =
    appModelOutput.moduleS.map(BottomBar::State) to
        eventS.ofType<BottomBar.Event.ChooseModule>().map<AppEvent> { AppEvent.User.ChooseModule(it.module) }
