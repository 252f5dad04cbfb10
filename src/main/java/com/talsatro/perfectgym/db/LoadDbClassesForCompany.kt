package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClasses
import com.talsatro.perfectgym.db.dao.DbClassesDao
import io.reactivex.Maybe

/**
 * Query object bound to one company id; returns the stored classes of that company.
 */
internal class LoadDbClassesForCompany(private val companyId: Long) : (DbClassesDao) -> Maybe<List<DbClasses>> {
    override fun invoke(dao: DbClassesDao) = dao.loadAll(companyId)
}
