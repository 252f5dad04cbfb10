package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.BuyProductsAppOutput

import io.reactivex.Observable

/**
 * Pairs the product purchase state with the commands the model emits.
 */
data class BuyProductsAppModelOutput(
        val output: BuyProductsAppOutput,
        val commandS: Observable<AppCommand>
)
