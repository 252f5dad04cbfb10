package com.talsatro.perfectgym.login.resetPasswordSuccess

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput

import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

/**
 * The reset link is sent, which the screen says; the login starts again in place of the reset
 * screens.
 */
fun resetPasswordSuccessModel(appModelOutput: AppModelOutput, eventS: Observable<ResetPasswordSuccess.Event>): Pair<Observable<ResetPasswordSuccess.State>, Observable<AppEvent>> =
    Observable.just(ResetPasswordSuccess.State()) to
        eventS.ofType<ResetPasswordSuccess.Event.ChooseLogin>().map<AppEvent> { AppEvent.User.ChooseScreen(Screen.LOGIN, false, true) }
