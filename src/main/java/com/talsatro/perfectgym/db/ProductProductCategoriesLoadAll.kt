/*
 * Wraps the DAO's loadAll call as a stateless singleton function, so a caller holding the DAO gets
 * that call's Maybe back unchanged.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbProductProductCategory
import com.talsatro.perfectgym.db.dao.DbProductProductCategoryDao

import io.reactivex.Maybe

internal object ProductProductCategoriesLoadAll : (DbProductProductCategoryDao) -> Maybe<List<DbProductProductCategory>> {
    override operator fun invoke(dao: DbProductProductCategoryDao): Maybe<List<DbProductProductCategory>> {
        return dao.loadAll()
    }
}
