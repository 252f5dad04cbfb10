package com.talsatro.perfectgym.welcome

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

/**
 * The welcome screen has nothing to show from the app model; its one button goes to LOGIN.
 */
fun welcomeModel(appModelOutput: AppModelOutput, eventS: Observable<Welcome.Event>): Pair<Observable<Welcome.State>, Observable<AppEvent>> =
    Observable.just(Welcome.State()) to
        eventS.ofType<Welcome.Event.ChooseLogin>().map<AppEvent> { AppEvent.User.ChooseScreen(Screen.LOGIN) }
