/*
 * Stateless singleton query with no parameters; it returns the challenge attendance DAO's loadAll
 * result as given.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbChallengeAttendance
import com.talsatro.perfectgym.db.dao.DbChallengeAttendanceDao
import io.reactivex.Maybe

internal object LoadDbChallengesAttendances : (DbChallengeAttendanceDao) -> Maybe<List<DbChallengeAttendance>> {
    override fun invoke(dao: DbChallengeAttendanceDao) = dao.loadAll()
}
