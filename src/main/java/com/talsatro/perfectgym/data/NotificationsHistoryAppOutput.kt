/*
 * Groups five RxJava streams into one output: notification list, selected notification,
 * database-change ticks, busy flag and new-notification count.
 */
package com.talsatro.perfectgym.data

import io.reactivex.Observable

data class NotificationsHistoryAppOutput(
        val notificationsS: Observable<List<DbPushNotification>>,
        val selectedNotificationS: Observable<DbPushNotification>,
        val dbChangeS: Observable<Unit>,
        val isBusyS: Observable<Boolean>,
        val newNotificationsS: Observable<Int>
)
