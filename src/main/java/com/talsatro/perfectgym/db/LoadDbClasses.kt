/*
 * Stateless singleton query that returns the classes DAO's parameterless loadAll result unchanged.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClasses
import com.talsatro.perfectgym.db.dao.DbClassesDao
import io.reactivex.Maybe

internal object LoadDbClasses : (DbClassesDao) -> Maybe<List<DbClasses>> {
    override fun invoke(dao: DbClassesDao) = dao.loadAll()
}
