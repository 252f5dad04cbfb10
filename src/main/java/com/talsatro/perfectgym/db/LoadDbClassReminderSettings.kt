/*
 * Unlike the list queries beside it, this yields a Maybe of one settings object, so the result
 * holds at most one value.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClassReminderDialogSettings
import com.talsatro.perfectgym.db.dao.DbClassReminderSettingsDao
import io.reactivex.Maybe

internal object LoadDbClassReminderSettings : (DbClassReminderSettingsDao) -> Maybe<DbClassReminderDialogSettings> {
    override fun invoke(dao: DbClassReminderSettingsDao) = dao.load()
}
