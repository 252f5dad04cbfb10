/*
 * Exposes db::loadDbPushNotification as a function object that forwards its Long argument to that
 * method.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single

internal class LoadDbPushNotificationReference(private val db: PerfectGymDb) :
    (Long) -> Single<DbPushNotification> by db::loadDbPushNotification
