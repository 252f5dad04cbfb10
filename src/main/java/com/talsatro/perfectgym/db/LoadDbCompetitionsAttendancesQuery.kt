/*
 * Packages the competition attendance DAO's loadAll as a singleton function value, so callers can
 * pass the query and supply the DAO.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbCompetitionAttendance
import com.talsatro.perfectgym.db.dao.DbCompetitionAttendanceDao
import io.reactivex.Maybe

/**
 *  Select db query for [DbCompetitionAttendance].
 */
internal object LoadDbCompetitionsAttendancesQuery : (DbCompetitionAttendanceDao) -> Maybe<List<DbCompetitionAttendance>> {
    override fun invoke(dao: DbCompetitionAttendanceDao) = dao.loadAll()
}
