/*
 * Wraps the favourite trainer DAO's loadAll as a function object, so calling it with a DAO yields
 * that query's Maybe of trainers.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbFavouriteTrainer
import com.talsatro.perfectgym.db.dao.DbFavouriteTrainerDao
import io.reactivex.Maybe

object LoadDbFavouriteTrainers : (DbFavouriteTrainerDao) -> Maybe<List<DbFavouriteTrainer>> {
    override fun invoke(dao: DbFavouriteTrainerDao): Maybe<List<DbFavouriteTrainer>> = dao.loadAll()
}
