/*
 * Keeps a club id and, when given the type-tag DAO, forwards it to the DAO's load and returns the
 * resulting Maybe.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClassesTypeTag
import com.talsatro.perfectgym.db.dao.DbClassesTypeTagDao
import io.reactivex.Maybe

/**
 *  Select db query for [DbClassesTypeTag] in [DbClub].
 */
internal class LoadDbClassesTypesTagsInClubQuery(private val clubId: Long) : (DbClassesTypeTagDao) -> Maybe<List<DbClassesTypeTag>> {
    override fun invoke(dao: DbClassesTypeTagDao) = dao.load(clubId)
}
