/*
 * Holds one company id fixed at construction and passes it to the personal training type DAO's
 * load each time it is invoked.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbPersonalTrainingType
import com.talsatro.perfectgym.db.dao.DbPersonalTrainingTypeDao
import io.reactivex.Maybe

class LoadDbPersonalTrainingTypesForCompany
(private val companyId: Long): (DbPersonalTrainingTypeDao) -> Maybe<List<DbPersonalTrainingType>> {
    override operator fun invoke(dao: DbPersonalTrainingTypeDao): Maybe<List<DbPersonalTrainingType>> = dao.load(companyId)
}
