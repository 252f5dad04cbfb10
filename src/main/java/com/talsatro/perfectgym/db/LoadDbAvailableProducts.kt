/*
 * Query object bound to one club id; invoking it with the product DAO returns available products
 * with categories for that club.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.AvailableProduct
import com.talsatro.perfectgym.db.dao.DbProductDao
import io.reactivex.Maybe

internal class LoadDbAvailableProducts(private val clubId: Long) : (DbProductDao) -> Maybe<List<AvailableProduct>> {
    override fun invoke(dao: DbProductDao) = dao.loadAvailableProductsWithCategories(clubId)
}
