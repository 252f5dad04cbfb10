/*
 * Builds the reactive model behind the products screen and the catalog tree it shows. User events,
 * the selected club and company, database change signals and the clock trigger database loads of
 * available products, product categories and bought products. The category list becomes a sorted
 * tree with no products, each product list is zipped with its matching tree and placed into it,
 * and then unavailable and empty categories are pruned. A refresh event starts a remote fetch
 * whose results drive the loading flag and the refreshed signal, while failures of the three loads
 * become notify commands. The tree helpers change the item lists of the categories they run on,
 * which is why addProducts starts from copy().
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.account.selectedAccount
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.AppEvent
import com.talsatro.perfectgym.data.AvailableProduct
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.CatalogItem
import com.talsatro.perfectgym.data.DataType
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbProductCategory
import com.talsatro.perfectgym.data.ProductsAppOutput
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.mapToNotifyAppCommandS
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.db.loadFromDbSingle
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.ArrayDeque
import java.util.HashSet
import org.threeten.bp.Instant

/**
 * Puts every category before every product, and orders two items of the same kind by name with the
 * collator from DI, so names sort by locale rules rather than by raw character codes.
 */
private val catalogItemComparator = Comparator<CatalogItem> { lhs, rhs ->
    when (lhs) {
        is CatalogItem.Category -> when (rhs) {
            is CatalogItem.Category -> DI.provideCollator().compare(lhs.name, rhs.name)
            else -> -1
        }
        is CatalogItem.Product -> when (rhs) {
            is CatalogItem.Product -> DI.provideCollator().compare(lhs.name, rhs.name)
            else -> 1
        }
    }
}

/**
 * Returns the screen streams (bought products, loading flag, refreshed signal, catalog tree, shown
 * product id) together with a separate stream of failure commands for the rest of the app.
 */
fun productsAppModel(
        dataRepo: DataRepo,
        eventS: Observable<AppEvent>,
        tokenS: Observable<Optional<String>>,
        currentTimeS: Observable<Instant>,
        remoteAccountsS: Observable<List<RemoteAccountDetails>>,
        selectedCompanyIdS: Observable<Optional<Long>>,
        selectedClubS: Observable<Optional<DbClub>>,
        dbChangeS: Observable<Unit>,
        dbLoadBoughtProducts: (Instant) -> Single<List<BoughtProduct>>,
        dbLoadAvailableProducts: (Long) -> Single<List<AvailableProduct>>,
        dbLoadProductCategories: (Long) -> Single<List<DbProductCategory>>
): ProductsAppModelOutput {

    // user events
    val chooseProductsScreenS = eventS.ofType(AppEvent.User.ChooseScreen::class.java)
            .filter { it.screen == Screen.PRODUCTS }
            .shareEventsForever()

    // Only refreshes of the Products data type count, and each one both starts the remote fetch
    // and sets loading to true.
    val refreshS = eventS.ofType(AppEvent.User.Refresh::class.java)
            .filter { it.type is DataType.Products }

    val refreshUnitS = refreshS.map { Unit }
            .shareEventsForever()

    val showProductIdS = eventS.ofType(AppEvent.User.Products.ShowProduct::class.java)
            .map { it.productId }
            .shareStatesForever()

    // company
    val selectedClubIdS = selectedClubS.filterNotNull()
            .map { it.id }
            .shareStatesForever()

    val selectedCompanyIdNotNullS = selectedCompanyIdS.filterNotNull()

    // users data from db
    val availableProductsLoadS = Observable.merge(
            selectedCompanyIdNotNullS.mapToLatestFrom(selectedClubIdS),
            dbChangeS.startWith(Unit).mapToLatestFrom(selectedClubIdS),
            selectedClubIdS
    ).shareEventsForever()

    // All three triggers merged above, a company change, any db change (including the initial
    // startWith) and a club change, go to dbLoadAvailableProducts, so products reload on each of
    // them.
    val availableProductResultS = availableProductsLoadS
            .loadFromDbSingle(dbLoadAvailableProducts)
            .shareStatesForever()

    val availableProductsS = availableProductResultS.ofType(DbLoadResult.Success::class.java)
            .map { it.data as List<AvailableProduct> }
            .shareStatesForever()

    // Categories reload on every product load and only then, so the zip receives a matching pair.
    val productCategoryResultS = availableProductsLoadS.mapToLatestFrom(selectedCompanyIdS.filterNotNull())
            .shareEventsForever()
            .loadFromDbSingle(dbLoadProductCategories)
            .shareEventsForever()

    // Each successful category load becomes a fresh sorted tree holding only categories, ready to
    // take products.
    val emptyCatalogS = productCategoryResultS.ofType(DbLoadResult.Success::class.java)
            .map { (it.data as List<DbProductCategory>).createEmptyCatalog() }
            .shareStatesForever()

    // zip pairs the n-th product list with the n-th category tree, so it depends on both loads
    // being started by the same trigger. Unavailable categories are removed first, so a category
    // that is left empty only by that removal is dropped in the next step.
    val productCatalogS = Observable.zip(availableProductsS, emptyCatalogS, BiFunction { t1: List<AvailableProduct>, t2: CatalogItem.Category ->
        t2.addProducts(t1)
    })
            .map { it.removeUnavailableCategories() }
            .map { it.removeEmptyCategories() }
            .distinctUntilChanged()
            .shareStatesForever()

    // Bought products reload when the products screen is chosen or the database changes, and each
    // trigger takes the latest current time to pass to dbLoadBoughtProducts.
    val boughtProductResultS = Observable.merge<Any>(chooseProductsScreenS, dbChangeS).map { Unit }
            .shareEventsForever()
            .mapToLatestFrom(currentTimeS)
            .loadFromDbSingle(dbLoadBoughtProducts)
            .shareEventsForever()

    // startWith gives subscribers an empty list before the first load finishes.
    val boughtProductsS = boughtProductResultS.ofType(DbLoadResult.Success::class.java)
            .map { it.data as List<BoughtProduct> }
            .startWith(emptyList<BoughtProduct>())
            .logAny("products.boughtProductS", level = LogLevel.VERBOSE)
            .shareStatesForever()

    // loading
    val loadProductsFailureS = Observable.merge(availableProductResultS.ofType(DbLoadResult.Failure::class.java),
            boughtProductResultS.ofType(DbLoadResult.Failure::class.java),
            productCategoryResultS.ofType(DbLoadResult.Failure::class.java))

    // company for fetch
    val selectedAccountS = remoteAccountsS.selectedAccount()
    // The company and remote ids come from the selected remote account and are empty when no
    // account is selected; they feed only the remote fetch, not the db loads.
    val selectedCompanyIdOptS = selectedAccountS.map { it.value?.companyId.optional }
            .shareStatesForever()
    val selectedRemoteIdOptS = selectedAccountS.map { it.value?.id.optional }

    // operations

    val fetchStreamS = dataRepo.fetchProductsData(tokenS, selectedCompanyIdOptS,
            selectedRemoteIdOptS.shareStatesForever(), refreshUnitS)
            .streamS
            .shareEventsForever()

    // Only successful fetches emit refreshed. The loading flag turns false on any fetch result,
    // success or not.
    val refreshProductsSuccessS = fetchStreamS.ofType(FetchDataResult.Success::class.java)
            .shareEventsForever()

    // loading
    val loadingS = Observable.merge(
            refreshUnitS.map { true },
            fetchStreamS.map { false }
    ).shareStatesForever()

    // Failures from the products, bought products and categories loads are merged and become
    // notify commands, cast to the common AppCommand type.
    val failureCommandS = loadProductsFailureS.mapToNotifyAppCommandS().cast(AppCommand::class.java)
            .shareEventsForever()

    val refreshedS = refreshProductsSuccessS.map { Unit }.shareEventsForever()

    return ProductsAppModelOutput(
            ProductsAppOutput(
                    boughtProductsS,
                    loadingS,
                    refreshedS,
                    productCatalogS,
                    showProductIdS
            ),
            failureCommandS
    )
}

fun CatalogItem.Category.removeEmptyCategories(): CatalogItem.Category {
    removeEmptyCategoriesRecursively()
    return this
}

/**
 * Works bottom-up: children are pruned before their parent is checked, so A containing only an
 * empty B loses B, becomes empty itself, and is then removed from its own parent. The category it
 * is called on is never removed.
 */
private fun CatalogItem.Category.removeEmptyCategoriesRecursively() {
    items.filterIsInstance<CatalogItem.Category>()
            .forEach { it.removeEmptyCategoriesRecursively() }
    items.removeAll { it is CatalogItem.Category && it.isEmpty() }
}

fun CatalogItem.Category.removeUnavailableCategories(): CatalogItem.Category {
    removeUnavailableCategoriesRecursively()
    return this
}

/**
 * Removing an unavailable category drops its whole subtree, including any available categories and
 * products inside it.
 */
private fun CatalogItem.Category.removeUnavailableCategoriesRecursively() {
    items.filterIsInstance<CatalogItem.Category>()
            .forEach { it.removeUnavailableCategoriesRecursively() }
    items.removeAll { it is CatalogItem.Category && !it.isAvailable }
}

private fun CatalogItem.Category.isEmpty(): Boolean {
    return items.isEmpty()
}

// the root category uses -1 as its id
val CATALOG_ROOT: CatalogItem.Category
    get() = CatalogItem.Category(-1L, null, DI.translate(R.string.android_products_title),
            isAvailable = true)

/**
 * Builds a tree of categories without products under a new root. Categories whose parent id
 * matches no category in the tree are never added.
 */
fun List<DbProductCategory>.createEmptyCatalog(): CatalogItem.Category {
    val catalog = CATALOG_ROOT.copy()
    val categories = map(DbProductCategory::toCategory)
    catalog.addSubCategories(categories.toMutableList())
    catalog.sortItems()
    return catalog
}

private fun CatalogItem.Category.sortItems() {
    items.sortWith(catalogItemComparator)
    subcategories.forEach(CatalogItem.Category::sortItems)
}

/**
 * Each level moves its direct children out of the shared pool before it recurses, so no category
 * is placed twice. An empty pool stops the recursion early.
 */
private fun CatalogItem.Category.addSubCategories(categories: MutableList<CatalogItem.Category>) {
    if (categories.isEmpty()) return
    val getSubcategories = getSubCategories(categories)
    items.addAll(getSubcategories)
    categories.removeAll(getSubcategories)
    subcategories.forEach { it.addSubCategories(categories) }
}


private fun CatalogItem.Category.getSubCategories(categories: List<CatalogItem.Category>): List<CatalogItem.Category> {
    // direct children of the root have no parent category
    val parentId = if (id == -1L) null else id
    return categories.filter { it.parentCategoryId == parentId }
            .sortedWith(catalogItemComparator)
}

/**
 * Walks the category tree depth-first with an ArrayDeque used as a stack. Each category takes the
 * products whose categoryId equals its id. Leftover products, meaning those with no category or a
 * category missing from the tree, go to the root. Example: product 7 listed in category 3
 * (present) and category 99 (absent) goes into 3, and its 99 entry is dropped. Product 8 listed
 * with no category and in category 99 keeps only the entry without a category, at the root.
 */
fun CatalogItem.Category.addProducts(products: List<AvailableProduct>): CatalogItem.Category {
    val catalog = copy()
    val productList = products.map(AvailableProduct::toProduct)
            .toMutableList()
    val alreadyAddedProductsIds = HashSet<Long>(products.size)
    val categoriesStack = ArrayDeque<CatalogItem.Category>()
    categoriesStack.addAll(catalog.subcategories)
    while (categoriesStack.isNotEmpty()) {
        val currentCategory = categoriesStack.removeFirst()
        currentCategory.doAddProducts(categoriesStack, productList, alreadyAddedProductsIds)
    }
    // Entries without a category survive this filter even when the same productId was already
    // placed in a category.
    catalog.items.addAll(productList.filterOutDuplicates()
            .filterNot { it.categoryId != null && alreadyAddedProductsIds.contains(it.productId) })
    catalog.items.sortWith(catalogItemComparator)
    return catalog
}

/**
 * Pushing the subcategories to the front makes the next removeFirst take a child, which gives the
 * depth-first order. Every product that is placed is removed from productsToAdd and has its
 * productId recorded for the root filter in addProducts.
 */
private fun CatalogItem.Category.doAddProducts(stack: ArrayDeque<CatalogItem.Category>,
                                               productsToAdd: MutableList<CatalogItem.Product>,
                                               addedProducts: HashSet<Long>) {
    subcategories.forEach { stack.addFirst(it) }
    val productsToAddToThisCategory = productsToAdd.filter { it.categoryId != null && it.categoryId == id }
            .sortedWith(catalogItemComparator)
    items.addAll(productsToAddToThisCategory)
    productsToAdd.removeAll(productsToAddToThisCategory)
    addedProducts.addAll(productsToAddToThisCategory.map(CatalogItem.Product::productId))
}


// keeps one product per productId, preferring the lowest category id (products without a category first)
fun List<CatalogItem.Product>.filterOutDuplicates(): List<CatalogItem.Product> =
        groupBy { it.productId }
                .mapValues {
                    // compareValues sorts null before any number, which is why entries without a
                    // category win.
                    it.value.sortedWith(Comparator { p1, p2 -> compareValues(p1.categoryId, p2.categoryId) })
                            .first()
                }
                .values
                .toList()


fun AvailableProduct.toProduct(): CatalogItem.Product {
    // hash(id, categoryId) gives one product listed in two categories two different first values.
    return CatalogItem.Product(hash(id, categoryId), id, categoryId, name, description,
            defaultPriceGross, null, active)
}

fun DbProductCategory.toCategory(items: MutableList<CatalogItem> = ArrayList()): CatalogItem.Category {
    return CatalogItem.Category(id, parentCategoryId, name, isAvailable, items)
}

/**
 * Null ids are skipped, and each remaining id is folded in as 6997 * total + id, starting from 1.
 * Example: hash(5, 2) = 6997 * 7002 + 2 = 48992996, while hash(5, null) = 7002. Long arithmetic
 * wraps silently on overflow.
 */
fun hash(vararg ids: Long?): Long {
    return ids.filterNotNull()
            .fold(1L) { total, next -> 6997 * total + next }
}
