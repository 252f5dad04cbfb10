/*
 * Lets a caller pass the push notification DAO to this singleton and get back its loadAll Maybe,
 * with nothing added or transformed.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.db.dao.DbPushNotificationDao

import io.reactivex.Maybe

internal object PushNotificationsLoadAll : (DbPushNotificationDao) -> Maybe<List<DbPushNotification>> {
    override operator fun invoke(dao: DbPushNotificationDao): Maybe<List<DbPushNotification>> {
        return dao.loadAll()
    }
}
