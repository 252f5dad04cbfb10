package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClasses
import com.talsatro.perfectgym.db.dao.DbClassesDao
import io.reactivex.Maybe

/**
 * Runs the same loadAll as LoadDbClasses; no company filter is applied here.
 */
internal object LoadDbClassesForCompany : (DbClassesDao) -> Maybe<List<DbClasses>> {
    override fun invoke(dao: DbClassesDao) = dao.loadAll()
}
