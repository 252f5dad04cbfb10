/*
 * Exposes the payment plan DAO's loadAll as a function object that returns the DAO's Maybe
 * untouched.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbPaymentPlan
import com.talsatro.perfectgym.db.dao.DbPaymentPlanDao
import io.reactivex.Maybe

object LoadDbPaymentPlans : (DbPaymentPlanDao) -> Maybe<List<DbPaymentPlan>> {
    override operator fun invoke(dao: DbPaymentPlanDao): Maybe<List<DbPaymentPlan>> = dao.loadAll()
}
