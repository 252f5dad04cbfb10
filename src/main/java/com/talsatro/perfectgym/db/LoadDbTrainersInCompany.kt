/*
 * Loads trainers of the company fixed at construction; applying it to a trainer DAO returns that
 * DAO's Maybe as is.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.db.dao.DbTrainerDao
import io.reactivex.Maybe

internal class LoadDbTrainersInCompany(private val companyId: Long) : (DbTrainerDao) -> Maybe<List<DbTrainer>> {

    override fun invoke(dao: DbTrainerDao): Maybe<List<DbTrainer>> {
        return dao.loadByCompany(companyId)
    }
}
