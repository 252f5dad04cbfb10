/*
 * Forwards to the feature settings DAO's loadAll, giving callers the stored feature settings as
 * one list inside a Maybe.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.db.dao.DbFeatureSettingsDao
import io.reactivex.Maybe

object LoadDbFeatureSettings : (DbFeatureSettingsDao) -> Maybe<List<DbFeatureSetting>> {
    override operator fun invoke(dao: DbFeatureSettingsDao): Maybe<List<DbFeatureSetting>> = dao.loadAll()
}
