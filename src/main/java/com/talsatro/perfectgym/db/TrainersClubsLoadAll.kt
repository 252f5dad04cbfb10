/*
 * Singleton function value that calls the trainer-club DAO's loadAll and returns the resulting
 * Maybe without any change.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbTrainerClub
import com.talsatro.perfectgym.db.dao.DbTrainerClubDao

import io.reactivex.Maybe

internal object TrainersClubsLoadAll : (DbTrainerClubDao) -> Maybe<List<DbTrainerClub>> {
    override operator fun invoke(dao: DbTrainerClubDao): Maybe<List<DbTrainerClub>> {
        return dao.loadAll()
    }
}
