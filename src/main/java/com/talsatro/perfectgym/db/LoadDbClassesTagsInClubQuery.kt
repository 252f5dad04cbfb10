/*
 * Captures a club id at construction and, once given the tags DAO, returns whatever Maybe its
 * club-scoped load produces.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClassesTag
import com.talsatro.perfectgym.db.dao.DbClassesTagDao
import io.reactivex.Maybe

/**
 *  Select db query for [DbClassesTag] in [DbClub].
 */
internal class LoadDbClassesTagsInClubQuery(private val clubId: Long) : (DbClassesTagDao) -> Maybe<List<DbClassesTag>> {
    /**
     * The id is fixed per instance, so querying another club needs a new instance.
     */
    override fun invoke(dao: DbClassesTagDao) = dao.load(clubId)
}
