/*
 * Exposes db::loadDbClassReminderSettings as a no-argument function object, and invoking it
 * returns that method's single settings value.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbClassReminderDialogSettings
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single

internal class LoadDbClassReminderSettingsReference(private val db: PerfectGymDb) :
    () -> Single<DbClassReminderDialogSettings> by db::loadDbClassReminderSettings
