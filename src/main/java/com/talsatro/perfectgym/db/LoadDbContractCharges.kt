/*
 * Exposes the contract charge DAO's loadAll as a stateless function value usable wherever a
 * DAO-to-Maybe function fits.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.db.dao.DbContractChargeDao
import io.reactivex.Maybe

object LoadDbContractCharges : (DbContractChargeDao) -> Maybe<List<DbContractCharge>> {
    override operator fun invoke(dao: DbContractChargeDao): Maybe<List<DbContractCharge>> = dao.loadAll()
}
