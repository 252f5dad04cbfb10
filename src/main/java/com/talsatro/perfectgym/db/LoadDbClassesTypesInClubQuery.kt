/*
 * Holds a club id and, when invoked with the types DAO, forwards that id to its load method and
 * returns the Maybe.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClassesType
import com.talsatro.perfectgym.db.dao.DbClassesTypeDao
import io.reactivex.Maybe

/**
 *  Select db query for [DbClassesType] in [DbClub].
 */
internal class LoadDbClassesTypesInClubQuery(private val clubId: Long) : (DbClassesTypeDao) -> Maybe<List<DbClassesType>> {
    /**
     * No filtering or transformation happens here; the DAO decides which rows match.
     */
    override fun invoke(dao: DbClassesTypeDao) = dao.load(clubId)
}
