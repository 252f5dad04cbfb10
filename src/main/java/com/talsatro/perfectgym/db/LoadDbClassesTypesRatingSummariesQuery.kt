/*
 * Wraps the rating summary DAO's loadAll call as a reusable function value, so code that takes
 * such functions can run it.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClassesTypesRatingSummary
import com.talsatro.perfectgym.db.dao.DbClassesTypesRatingSummaryDao
import io.reactivex.Maybe

/**
 *  Select db query for [DbClassesTypesRatingSummary].
 */
internal object LoadDbClassesTypesRatingSummariesQuery : (DbClassesTypesRatingSummaryDao) -> Maybe<List<DbClassesTypesRatingSummary>> {
    override fun invoke(dao: DbClassesTypesRatingSummaryDao) = dao.loadAll()
}
