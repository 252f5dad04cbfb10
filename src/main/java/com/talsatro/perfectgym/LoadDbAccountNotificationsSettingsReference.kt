/*
 * Exposes db::loadDbAccountNotificationsSettings as a no-argument function object, and each invoke
 * calls that method and returns its Single.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single

internal class LoadDbAccountNotificationsSettingsReference(private val db: PerfectGymDb) :
    () -> Single<List<DbAccountNotificationsSettings>> by db::loadDbAccountNotificationsSettings
