/*
 * Stateless function that returns the URL DAO's load-all Maybe unchanged, adding no mapping.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbUrl
import com.talsatro.perfectgym.db.dao.DbUrlDao
import io.reactivex.Maybe

internal object LoadDbUrls : (DbUrlDao) -> Maybe<List<DbUrl>> {

    override fun invoke(dbUrlDao: DbUrlDao): Maybe<List<DbUrl>> = dbUrlDao.loadAll()
}
