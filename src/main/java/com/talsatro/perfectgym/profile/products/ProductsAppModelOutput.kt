package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.ProductsAppOutput

import io.reactivex.Observable

/**
 * Pairs the products state with the commands the model emits.
 */
data class ProductsAppModelOutput(
        val output: ProductsAppOutput,
        val commandS: Observable<AppCommand>
)
