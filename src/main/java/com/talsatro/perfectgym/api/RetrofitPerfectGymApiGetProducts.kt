package com.talsatro.perfectgym.api

/**
 * Maps one API product to the domain product, so it applies to each list element.
 */
val RetrofitPerfectGymApiGetProducts = { result: ApiProduct ->
    result.asProduct()
}
