/*
 * Query object holding a fixed Instant. The time is captured when the object is built, so every
 * later invoke queries bought products with that same instant.
 */
package com.talsatro.perfectgym.db

import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.db.dao.DbAccountProductDao
import io.reactivex.Maybe
import org.threeten.bp.Instant

internal class LoadBoughtProducts(private val currentTime: Instant) : (DbAccountProductDao) -> Maybe<List<BoughtProduct>> {
    override fun invoke(dao: DbAccountProductDao) = dao.loadBoughtProducts(currentTime)
}
