/*
 * Function object delegating to the goal DAO's loadAll and returning that Maybe of goals
 * unchanged.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbGoal
import com.talsatro.perfectgym.db.dao.DbGoalDao
import io.reactivex.Maybe

object LoadDbGoals : (DbGoalDao) -> Maybe<List<DbGoal>> {
    override operator fun invoke(dao: DbGoalDao): Maybe<List<DbGoal>> = dao.loadAll()
}
