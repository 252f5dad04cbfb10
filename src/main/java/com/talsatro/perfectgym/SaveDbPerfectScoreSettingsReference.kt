/*
 * Binds saveDbPerfectScoreSettings to one PerfectGymDb receiver as a function from
 * DbPerfectScoreSettings to a Completable.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbPerfectScoreSettings
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Completable
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The constructor arguments are arity, bound receiver, owner class, method name, JVM signature and
 * flags.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class SaveDbPerfectScoreSettingsReference(receiver: Any) : FunctionReferenceImpl(1,
      receiver,
      PerfectGymDb::class.java,
      "saveDbPerfectScoreSettings",
      "saveDbPerfectScoreSettings(Lcom/talsatro/perfectgym/data/DbPerfectScoreSettings;)Lio/reactivex/Completable;",
      0), Function1<DbPerfectScoreSettings, Completable> {
  /**
   * The settings reach the database unchanged, and a receiver of another type throws
   * ClassCastException here.
   */
  override fun invoke(p1: DbPerfectScoreSettings): Completable = (receiver as
      PerfectGymDb).saveDbPerfectScoreSettings(p1)
}
