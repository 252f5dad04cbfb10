/*
 * Stateless singleton query with no parameters, so one shared instance serves every call; it
 * returns whatever the DAO's load yields as a list.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.db.dao.DbAccountNotificationsSettingsDao
import io.reactivex.Maybe

internal object LoadDbAccountNotificationsSettings : (DbAccountNotificationsSettingsDao) -> Maybe<List<DbAccountNotificationsSettings>> {
    override fun invoke(dao: DbAccountNotificationsSettingsDao) = dao.load()
}
