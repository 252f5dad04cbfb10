/*
 * Stateless function returning the classes-visit DAO's Maybe of unrated visits unchanged, with no
 * filtering of its own.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbClassesVisit
import com.talsatro.perfectgym.db.dao.DbClassesVisitDao
import io.reactivex.Maybe

internal object LoadUnratedClassesVisits : (DbClassesVisitDao) -> Maybe<List<DbClassesVisit>> {

    override fun invoke(dao: DbClassesVisitDao): Maybe<List<DbClassesVisit>> = dao.loadUnratedClassesVisits()
}
