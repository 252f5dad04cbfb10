/*
 * Exposes db::loadBoughtProducts as an (Instant) function object, and each invoke forwards its
 * Instant straight to that method.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single
import org.threeten.bp.Instant

internal class LoadBoughtProductsReference(private val db: PerfectGymDb) :
    (Instant) -> Single<List<BoughtProduct>> by db::loadBoughtProducts
