/*
 * Stateless singleton query returning the stored activity configuration rows from loadAll, unlike
 * the per-tracking-service query, which yields ActivityConfiguration values.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbActivityConfiguration
import com.talsatro.perfectgym.db.dao.DbActivityConfigurationDao
import io.reactivex.Maybe

internal object LoadDbActivitiesConfigurations : (DbActivityConfigurationDao) -> Maybe<List<DbActivityConfiguration>> {
    override fun invoke(dao: DbActivityConfigurationDao) = dao.loadAll()
}
