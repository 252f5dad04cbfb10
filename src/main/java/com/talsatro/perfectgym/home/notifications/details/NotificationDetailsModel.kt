/*
 * Builds the notification details state by pairing the selected notification with the current
 * time, and recomputes the item whenever either stream emits. UI events are ignored, and no app
 * events are emitted.
 */
package com.talsatro.perfectgym.home.notifications.details

import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AppModelOutput
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.toNotificationItem

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

import org.threeten.bp.Instant

/**
 * Takes the current-time stream and the selected-notification stream from the app model output.
 */
fun notificationDetailsModel(appModelOutput: AppModelOutput, eventS: Observable<NotificationDetails.Event>) = with(appModelOutput) { notificationDetailsModelImpl(eventS, currentTimeOneMinuteS, notifications.selectedNotificationS) }

fun notificationDetailsModelImpl(
        @Suppress("UNUSED_PARAMETER")
        eventS: Observable<NotificationDetails.Event>,
        currentTimeS: Observable<Instant>,
        notificationS: Observable<DbPushNotification>
): Pair<Observable<NotificationDetails.State>, Observable<AppEvent>> {
    // combineLatest emits nothing until both streams have emitted at least once;
    // Observable.never() makes the AppEvent side silent.
    return Observables.combineLatest(notificationS, currentTimeS, ::toNotificationItem)
            .map(NotificationDetails::State)
            .shareStatesForever() to Observable.never()
}
