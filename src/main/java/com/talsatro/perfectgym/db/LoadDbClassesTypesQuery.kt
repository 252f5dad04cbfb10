/*
 * A singleton function object mapping the types DAO to its unfiltered loadAll result.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClassesType
import com.talsatro.perfectgym.db.dao.DbClassesTypeDao
import io.reactivex.Maybe

/**
 * Select db query for [DbClassesType].
 */
internal object LoadDbClassesTypesQuery : (DbClassesTypeDao) -> Maybe<List<DbClassesType>> {
    override fun invoke(dao: DbClassesTypeDao) = dao.loadAll()
}
