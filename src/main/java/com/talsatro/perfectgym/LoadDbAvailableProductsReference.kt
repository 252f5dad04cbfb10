/*
 * Exposes db::loadDbAvailableProducts as a function object that passes its Long argument straight
 * to that method.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.data.AvailableProduct
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Single

internal class LoadDbAvailableProductsReference(private val db: PerfectGymDb) :
    (Long) -> Single<List<AvailableProduct>> by db::loadDbAvailableProducts
