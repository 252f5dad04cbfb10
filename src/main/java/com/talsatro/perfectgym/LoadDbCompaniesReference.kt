/*
 * Exposes db::loadDbCompanies as a no-argument function object that delegates every invoke to that
 * method.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single

internal class LoadDbCompaniesReference(private val db: PerfectGymDb) :
    () -> Single<List<DbCompany>> by db::loadDbCompanies
