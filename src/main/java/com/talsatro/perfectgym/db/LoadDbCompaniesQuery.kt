/*
 * A singleton that, given the company DAO, returns that DAO's loadAll Maybe without adding any
 * logic.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.db.dao.DbCompanyDao
import io.reactivex.Maybe

/**
 *  Select db query for [DbCompany].
 */
internal object LoadDbCompaniesQuery : (DbCompanyDao) -> Maybe<List<DbCompany>> {
    override fun invoke(dao: DbCompanyDao) = dao.loadAll()
}
