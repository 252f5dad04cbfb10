/*
 * Singleton wrapper over the opening hours exceptions DAO's loadAll, letting the query be passed
 * around as a plain function value.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbOpeningHoursExceptions
import com.talsatro.perfectgym.db.dao.DbOpeningHoursExceptionsDao
import io.reactivex.Maybe

object LoadDbOpeningHoursExceptions : (DbOpeningHoursExceptionsDao) -> Maybe<List<DbOpeningHoursExceptions>> {
    override operator fun invoke(dao: DbOpeningHoursExceptionsDao): Maybe<List<DbOpeningHoursExceptions>> = dao.loadAll()
}
