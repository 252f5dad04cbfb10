/*
 * Loads trainer skills for the company id captured at construction by passing that id unchanged to
 * the skill DAO's load call.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbTrainerSkill
import com.talsatro.perfectgym.db.dao.DbTrainerSkillDao
import io.reactivex.Maybe

internal class LoadDbTrainersSkillsInCompany(private val companyId: Long) : (DbTrainerSkillDao) -> Maybe<List<DbTrainerSkill>> {

    override fun invoke(trainerSkillDao: DbTrainerSkillDao): Maybe<List<DbTrainerSkill>> = trainerSkillDao.load(companyId)
}
