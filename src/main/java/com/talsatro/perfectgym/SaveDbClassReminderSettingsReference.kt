/*
 * Binds saveDbClassReminderSettings to one PerfectGymDb receiver as a function from
 * DbClassReminderDialogSettings to a Completable.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbClassReminderDialogSettings
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Completable
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The signature spells out the parameter class by its full JVM name, and arity 1 matches
 * Function1.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class SaveDbClassReminderSettingsReference(receiver: Any) : FunctionReferenceImpl(1,
      receiver,
      PerfectGymDb::class.java,
      "saveDbClassReminderSettings",
      "saveDbClassReminderSettings(Lcom/talsatro/perfectgym/data/DbClassReminderDialogSettings;)Lio/reactivex/Completable;",
      0), Function1<DbClassReminderDialogSettings, Completable> {
  /**
   * The settings object is handed to the database unchanged, and the receiver is cast on every
   * call.
   */
  override fun invoke(p1: DbClassReminderDialogSettings): Completable = (receiver as
      PerfectGymDb).saveDbClassReminderSettings(p1)
}
