/*
 * A stateless function object that hands back the tag DAO's loadAll result without changing it.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClassesTag
import com.talsatro.perfectgym.db.dao.DbClassesTagDao
import io.reactivex.Maybe

/**
 *  Select db query for [DbClassesTag].
 */
internal object LoadDbClassesTagsQuery : (DbClassesTagDao) -> Maybe<List<DbClassesTag>> {
    override fun invoke(dao: DbClassesTagDao) = dao.loadAll()
}
