/*
 * Stateless function object that returns the trainer-skill DAO's load-all Maybe directly, with no
 * company filter of its own.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbTrainerSkill
import com.talsatro.perfectgym.db.dao.DbTrainerSkillDao
import io.reactivex.Maybe

internal object LoadDbTrainersSkills : (DbTrainerSkillDao) -> Maybe<List<DbTrainerSkill>> {

    override fun invoke(trainerSkillDao: DbTrainerSkillDao): Maybe<List<DbTrainerSkill>> = trainerSkillDao.loadAll()
}
