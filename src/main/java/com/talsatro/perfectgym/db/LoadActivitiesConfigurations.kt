/*
 * Query object bound to one tracking service id; invoking it with the activity configuration DAO
 * passes that id to loadActivitiesConfigurations and returns the result.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.ActivityConfiguration
import com.talsatro.perfectgym.db.dao.DbActivityConfigurationDao
import io.reactivex.Maybe

internal class LoadActivitiesConfigurations(private val trackingServiceId: Long) : (DbActivityConfigurationDao) -> Maybe<List<ActivityConfiguration>> {
    override fun invoke(dao: DbActivityConfigurationDao) =
        dao.loadActivitiesConfigurations(trackingServiceId)
}
