/*
 * Adapts PerfectGymApi's discounted product price call to a two-argument function type bound to
 * one API instance, so callers can pass the price fetch around as a lambda.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.DiscountedProductPrice
import com.talsatro.perfectgym.entitiesendpoint.requests.DiscountedProductPriceParams
import io.reactivex.Single

/**
 * Function object that forwards the token and params to the API; the result is a list of
 * discounted product prices.
 */
internal class GetDiscountedProductPriceReference(private val receiver: PerfectGymApi) : (String, DiscountedProductPriceParams) -> Single<List<DiscountedProductPrice>> {
    /**
     * The list comes back as the API produces it, so an empty list or an error is passed on
     * unchanged.
     */
    override fun invoke(token: String, params: DiscountedProductPriceParams): Single<List<DiscountedProductPrice>> {
        return receiver.getDiscountedProductPrice(token, params)
    }
}
