/*
 * Captures a company id when constructed, and each time it is invoked with a DAO it returns
 * dao.load for that id, passing the Maybe through untouched.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.DbProductProductCategory
import com.talsatro.perfectgym.db.dao.DbProductProductCategoryDao

import io.reactivex.Maybe

internal class ProductProductCategoriesLoadByCompany(private val companyId: Long) : (DbProductProductCategoryDao) -> Maybe<List<DbProductProductCategory>> {
    override operator fun invoke(dao: DbProductProductCategoryDao): Maybe<List<DbProductProductCategory>> {
        return dao.load(companyId)
    }
}
