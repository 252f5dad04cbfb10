/*
 * Calls the perfect score settings DAO's load rather than loadAll, so the resulting Maybe holds
 * one settings object, not a list.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbPerfectScoreSettings
import com.talsatro.perfectgym.db.dao.DbPerfectScoreSettingsDao
import io.reactivex.Maybe

object LoadDbPerfectScoreSettings : (DbPerfectScoreSettingsDao) -> Maybe<DbPerfectScoreSettings> {
    override operator fun invoke(dao: DbPerfectScoreSettingsDao): Maybe<DbPerfectScoreSettings> = dao.load()
}
