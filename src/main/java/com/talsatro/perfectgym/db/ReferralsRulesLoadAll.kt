/*
 * Exposes the referrals rule DAO's loadAll as a stateless function value and returns the DAO's
 * Maybe to the caller unchanged.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbReferralsRule
import com.talsatro.perfectgym.db.dao.DbReferralsRuleDao

import io.reactivex.Maybe

internal object ReferralsRulesLoadAll : (DbReferralsRuleDao) -> Maybe<List<DbReferralsRule>> {
    override operator fun invoke(dao: DbReferralsRuleDao): Maybe<List<DbReferralsRule>> {
        return dao.loadAll()
    }
}
