/*
 * Exposes the referrals prize DAO's loadAll as a stateless function value and returns the DAO's
 * Maybe to the caller unchanged.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbReferralsPrize
import com.talsatro.perfectgym.db.dao.DbReferralsPrizeDao

import io.reactivex.Maybe

internal object ReferralsPrizesLoadAll : (DbReferralsPrizeDao) -> Maybe<List<DbReferralsPrize>> {
    override operator fun invoke(dao: DbReferralsPrizeDao): Maybe<List<DbReferralsPrize>> {
        return dao.loadAll()
    }
}
