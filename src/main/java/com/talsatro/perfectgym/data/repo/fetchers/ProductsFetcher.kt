/*
 * Combines five product sources for one CompanyDataI receiver: products, categories, the
 * product-to-category links, product clubs and the account's products. The result is one AllData
 * with those five fields set.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.*
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.data.repo.fetchers.utils.*
import com.talsatro.perfectgym.data.repo.mapFetchResult
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable
import io.reactivex.Observable.zip

/**
 * The company's products with their categories and clubs, and the products the user bought.
 */
@Suppress("UNCHECKED_CAST")
fun productsFetcher(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<AllData>> {
    return {
        // zip emits the first AllData only after all five sources have produced their first item,
        // so the slowest source sets the pace. An error in any one of them fails the whole fetch.
        zip(
            listOf(
                products(api, db)(this),
                productsCategories(api, db)(this),
                productProductCategories(api, db)(this),
                productsClubs(api, db)(this),
                accountProducts(api, db)(this)
            )
        ) {
            // Each index matches a position in the list. For example, accountProducts is the fifth
            // source, so it is read at index 4.
            mapFetchResult(it) { data ->
                // Indices follow the order of the zipped sources above
                AllData(
                    products = data[0] as List<DbProduct>,
                    productsCategories = data[1] as List<DbProductCategory>,
                    productProductCategories = data[2] as List<DbProductProductCategory>,
                    productsClubs = data[3] as List<DbProductClub>,
                    accountProducts = data[4] as List<DbAccountProduct>
                )
            }
        }
    }
}
