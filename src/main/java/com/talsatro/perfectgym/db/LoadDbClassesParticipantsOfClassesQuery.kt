/*
 * Binds one classes id into a function value over the participants DAO, so a caller can pass the
 * query around and supply the DAO later.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.db.dao.DbClassesParticipantsDao
import io.reactivex.Maybe

/**
 *  Select db query for [DbClassesParticipant] of particular [DbClasses].
 */
internal class LoadDbClassesParticipantsOfClassesQuery(private val classesId: Long) : (DbClassesParticipantsDao) -> Maybe<List<DbClassesParticipant>> {
    /**
     * The DAO's Maybe is returned as is, with no mapping or error handling added here.
     */
    override fun invoke(dao: DbClassesParticipantsDao) = dao.load(classesId)
}
