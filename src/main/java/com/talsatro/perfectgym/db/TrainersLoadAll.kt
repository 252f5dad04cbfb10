/*
 * Stateless singleton wrapping the trainer DAO's loadAll call, which it returns directly as a
 * Maybe of the list.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.db.dao.DbTrainerDao

import io.reactivex.Maybe

internal object TrainersLoadAll : (DbTrainerDao) -> Maybe<List<DbTrainer>> {
    override operator fun invoke(dao: DbTrainerDao): Maybe<List<DbTrainer>> {
        return dao.loadAll()
    }
}
