/*
 * Loads the single rate-app dialog settings value as a Maybe, so callers get whatever the DAO's
 * load call emits, including an empty Maybe.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbRateAppDialogSettings
import com.talsatro.perfectgym.db.dao.DbRateAppDialogSettingsDao
import io.reactivex.Maybe

internal object LoadRateAppDialogSettings : (DbRateAppDialogSettingsDao) -> Maybe<DbRateAppDialogSettings> {

    override fun invoke(dao: DbRateAppDialogSettingsDao): Maybe<DbRateAppDialogSettings> = dao.load()
}
