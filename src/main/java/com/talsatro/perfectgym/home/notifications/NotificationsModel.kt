/*
 * Maps the app's notifications, with the current minute, to the screen's items, and maps each of
 * the screen's two events onto one app event. The state is recomputed on every new list and every
 * clock tick, so the relative sent dates stay current.
 */
package com.talsatro.perfectgym.home.notifications

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.toNotificationItem

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

/**
 * The push notifications' history, newest first, with sent dates relative to a clock that ticks
 * each minute; a tap opens a notification's details and marks it read.
 */
fun notificationsModel(appModelOutput: AppModelOutput, eventS: Observable<Notifications.Event>): Pair<Observable<Notifications.State>, Observable<AppEvent>> =
    Observables.combineLatest(appModelOutput.notifications.notificationsS, appModelOutput.currentTimeOneMinuteS) { notifications, now ->
        Notifications.State(notifications.map { Notifications.Item(it.id, toNotificationItem(it, now), it.isRead) })
    }.shareStatesForever() to eventS.map { event ->
        when (event) {
            is Notifications.Event.ChooseNotificationDetails -> AppEvent.User.Notifications.ChooseNotificationDetails(event.id)
            Notifications.Event.MarkAllAsRead -> AppEvent.User.Notifications.MarkAllNotificationsAsRead
        }
    }
