package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.AvailableProduct
import com.talsatro.perfectgym.data.DbProduct

import io.reactivex.Maybe

@Dao
interface DbProductDao {

    /**
     * A product with several categories yields one row per category, and DISTINCT removes exact
     * duplicates. Products without a category get the text '[]' instead. Filtering on pc.clubId
     * drops products not linked to the club, as well as soft-deleted ones.
     */
    @Query(
        "SELECT DISTINCT " +
            "   p.productId, " +
            "   p.productName, " +
            "   p.price, " +
            "   p.description, " +
            "   p.position, " +
            "   CASE WHEN c.categoryId IS NOT NULL THEN CAST(c.categoryId as string) ELSE CAST('[]' as string) END AS categories " +
            "FROM products p " +
            "LEFT JOIN products_products_categories ppc ON p.productId = ppc.productId " +
            "LEFT JOIN product_categories c ON ppc.categoryId = c.categoryId " +
            "LEFT JOIN products_clubs pc ON p.productId = pc.productId " +
            "WHERE pc.clubId == :clubId AND p.isDeleted == 0 " +
            "ORDER BY p.position, p.productId"
    )
    fun loadAvailableProductsWithCategories(clubId: Long): Maybe<List<AvailableProduct>>

    @Query("SELECT * FROM products")
    fun loadAll(): Maybe<List<DbProduct>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(products: List<DbProduct>)

    /**
     * The newest timestamp, NULL when there are no products.
     */
    @Query("SELECT MAX(timestamp) FROM products")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Removes only rows flagged isDeleted = 1.
     */
    @Query("DELETE FROM products WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM products")
    fun clear()
}
