/*
 * A stateless singleton turning the type-tag DAO into its full loadAll result.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClassesTypeTag
import com.talsatro.perfectgym.db.dao.DbClassesTypeTagDao
import io.reactivex.Maybe

/**
 *  Select db query for [DbClassesTypeTag].
 */
internal object LoadDbClassesTypesTagsQuery : (DbClassesTypeTagDao) -> Maybe<List<DbClassesTypeTag>> {
    override fun invoke(dao: DbClassesTypeTagDao) = dao.loadAll()
}
