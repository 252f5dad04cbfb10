/*
 * Singleton function value that calls the referral DAO's loadAll and returns that Maybe of the
 * list directly.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbReferral
import com.talsatro.perfectgym.db.dao.DbReferralDao

import io.reactivex.Maybe

internal object ReferralsLoadAll : (DbReferralDao) -> Maybe<List<DbReferral>> {
    override operator fun invoke(dao: DbReferralDao): Maybe<List<DbReferral>> {
        return dao.loadAll()
    }
}
