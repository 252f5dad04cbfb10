/*
 * Bundles the product Observables, covering bought products, busy state, catalog and the product
 * to show, into one value.
 */
package com.talsatro.perfectgym.data

import io.reactivex.Observable

data class ProductsAppOutput(
    val boughtProductsS: Observable<List<BoughtProduct>>,
    val isBusyS: Observable<Boolean>,
    val dbChangeS: Observable<Unit>,
    val catalogS: Observable<CatalogItem.Category>,
    val productToShowS: Observable<Long>
)
