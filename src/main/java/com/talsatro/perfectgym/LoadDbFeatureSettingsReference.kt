/*
 * Exposes db::loadDbFeatureSettings as a no-argument function object bound to the db passed at
 * construction.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single

internal class LoadDbFeatureSettingsReference(private val db: PerfectGymDb) :
    () -> Single<List<DbFeatureSetting>> by db::loadDbFeatureSettings
