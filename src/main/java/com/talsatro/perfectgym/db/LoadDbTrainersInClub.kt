/*
 * Loads trainers of the club fixed at construction by applying this function to a trainer DAO; the
 * DAO's Maybe is returned unchanged.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.db.dao.DbTrainerDao
import io.reactivex.Maybe

internal class LoadDbTrainersInClub(private val clubId: Long) : (DbTrainerDao) -> Maybe<List<DbTrainer>> {

    override fun invoke(trainerDao: DbTrainerDao): Maybe<List<DbTrainer>> {
        return trainerDao.loadByClub(clubId)
    }
}
