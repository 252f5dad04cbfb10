/*
 * Captures a club id at construction and passes it to dao.load on every invocation, returning that
 * Maybe of trainer-club rows unchanged.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbTrainerClub
import com.talsatro.perfectgym.db.dao.DbTrainerClubDao

import io.reactivex.Maybe

internal class TrainersClubsLoadByClub(private val clubId: Long) : (DbTrainerClubDao) -> Maybe<List<DbTrainerClub>> {
    override operator fun invoke(dao: DbTrainerClubDao): Maybe<List<DbTrainerClub>> {
        return dao.load(clubId)
    }
}
