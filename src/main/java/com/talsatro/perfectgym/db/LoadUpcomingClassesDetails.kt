/*
 * Loads upcoming classes for the captured company relative to the captured instant; a null company
 * id emits an empty list rather than an empty Maybe, without calling the DAO.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.FullClassesDetails
import com.talsatro.perfectgym.db.dao.DbClassesDao
import io.reactivex.Maybe
import org.threeten.bp.Instant

internal class LoadUpcomingClassesDetails(
    private val companyId: Long?,
    private val currentTime: Instant
) : (DbClassesDao) -> Maybe<List<FullClassesDetails>> {

    override fun invoke(classesDetailsDao: DbClassesDao): Maybe<List<FullClassesDetails>> = when {
        companyId == null -> Maybe.just(emptyList())
        else -> classesDetailsDao.loadUpcoming(currentTime, companyId)
    }
}
