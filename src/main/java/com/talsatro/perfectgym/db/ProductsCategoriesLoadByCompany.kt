/*
 * Holds one company id and hands it to dao.load on every invocation, so the returned Maybe covers
 * just that company's categories.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.db.dao.DbProductCategoryDao

import io.reactivex.Maybe

internal class ProductsCategoriesLoadByCompany(private val companyId: Long) : (DbProductCategoryDao) -> Maybe<List<DbProductCategory>> {
    override operator fun invoke(dao: DbProductCategoryDao): Maybe<List<DbProductCategory>> {
        return dao.load(companyId)
    }
}
