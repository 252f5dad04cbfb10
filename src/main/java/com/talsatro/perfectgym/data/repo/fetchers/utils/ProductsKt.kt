/*
 * Builds receiver-scoped factories that each wire one product-related entity type into the shared
 * fetch helper. Each one passes a database loader, an API fetcher and a saver, all built from the
 * captured api and db, plus an empty list. The four company-scoped factories also pass a
 * no-argument database reload. Account products are scoped by token and use the four-argument
 * fetch, which has no reload.
 */
package com.talsatro.perfectgym.data.repo.fetchers.utils

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.DbAccountProduct
import com.talsatro.perfectgym.data.DbProduct
import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.data.DbProductClub
import com.talsatro.perfectgym.data.DbProductProductCategory
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * The returned lambda runs with a CompanyDataI receiver, so fetch resolves against it. The loader,
 * fetcher and saver are created anew on every invocation, not once when products itself is called.
 */
fun products(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<List<DbProduct>>> =
    { fetch(
                loadProductsFromDb(db),
                fetchProducts(api),
                saveProducts(db),
                db::loadDbProducts,
                emptyList()
            )
    }

fun productsCategories(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<List<DbProductCategory>>> =
    { fetch(
                loadProductsCategoriesFromDb(db),
                fetchProductsCategories(api),
                saveProductsCategories(db),
                db::loadDbProductsCategories,
                emptyList()
            )
    }

/**
 * The reload here is a lambda that calls db.loadDbProductProductCategories() instead of a method
 * reference. Either form calls the same no-argument loader each time fetch invokes it.
 */
fun productProductCategories(
    api: PerfectGymApi, db: PerfectGymDb
): CompanyDataI.() -> Observable<FetchDataResult<List<DbProductProductCategory>>> =
    { fetch(
                loadProductProductCategoriesFromDb(db),
                fetchProductProductCategories(api),
                saveProductProductCategories(db),
                { -> db.loadDbProductProductCategories() },
                emptyList()
            )
    }

fun productsClubs(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<FetchDataResult<List<DbProductClub>>> =
    { fetch(
                loadProductsClubsFromDb(db),
                fetchProductsClubs(api),
                saveProductsClubs(db),
                db::loadDbProductsClubs,
                emptyList()
            )
    }

fun accountProducts(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<FetchDataResult<List<DbAccountProduct>>> =
    { fetch(
                loadAccountProductsFromDb(db),
                fetchAccountProducts(api),
                saveAccountProducts(db),
                emptyList()
            )
    }
