/*
 * Exposes the category DAO's loadAll as a singleton function value that returns the DAO's Maybe as
 * is, with no filtering.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.db.dao.DbProductCategoryDao

import io.reactivex.Maybe

internal object ProductsCategoriesLoadAll : (DbProductCategoryDao) -> Maybe<List<DbProductCategory>> {
    override operator fun invoke(dao: DbProductCategoryDao): Maybe<List<DbProductCategory>> {
        return dao.loadAll()
    }
}
