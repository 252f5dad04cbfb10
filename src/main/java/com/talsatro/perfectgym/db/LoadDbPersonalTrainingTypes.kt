/*
 * Loads personal training types through the DAO's parameterless loadAll, whereas the company
 * variant passes an id to load.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbPersonalTrainingType
import com.talsatro.perfectgym.db.dao.DbPersonalTrainingTypeDao
import io.reactivex.Maybe

object LoadDbPersonalTrainingTypes : (DbPersonalTrainingTypeDao) -> Maybe<List<DbPersonalTrainingType>> {
    override operator fun invoke(dao: DbPersonalTrainingTypeDao): Maybe<List<DbPersonalTrainingType>> = dao.loadAll()
}
