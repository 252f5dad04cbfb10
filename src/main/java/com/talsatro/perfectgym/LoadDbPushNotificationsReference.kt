/*
 * Exposes db::loadDbPushNotifications as a no-argument function object that returns that method's
 * Single list unchanged.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single

internal class LoadDbPushNotificationsReference(private val db: PerfectGymDb) :
    () -> Single<List<DbPushNotification>> by db::loadDbPushNotifications
