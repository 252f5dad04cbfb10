/*
 * Exposes db::loadDbClassesParticipantsOfClasses as a function object that forwards its Long
 * argument unchanged and returns that method's Single.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single

internal class LoadDbClassesParticipantsOfClassesReference(private val db: PerfectGymDb) :
    (Long) -> Single<List<DbClassesParticipant>> by db::loadDbClassesParticipantsOfClasses
