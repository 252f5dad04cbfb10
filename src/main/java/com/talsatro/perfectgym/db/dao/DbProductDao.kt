/*
 * Stores DbProduct rows in Room and builds the list of products offered in one club, each paired
 * with its category.
 */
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
     * The WHERE on pc.clubId keeps only products linked to clubId, so products without a
     * DbProductClub row drop out despite the LEFT JOIN. A product in two categories gives two
     * rows: product 5 with categories 7 and 9 yields one row for each. categoryId comes from c.id,
     * or from '[]' when no category matched. DISTINCT removes identical rows, and ORDER BY p.id
     * keeps each product's rows together.
     */
    @Query(
        "SELECT DISTINCT " +
            "   p.id, " +
            "   p.name, " +
            "   p.value, " +
            "   p.currencyIso, " +
            "   p.description, " +
            "   p.active, " +
            "   p.companyId, " +
            "   CASE WHEN c.id IS NOT NULL THEN CAST(c.id as string) ELSE CAST('[]' as string) END AS categoryId " +
            "FROM DbProduct p " +
            "LEFT JOIN DbProductProductCategory ppc ON p.id = ppc.productId " +
            "LEFT JOIN DbProductCategory c ON ppc.productCategoryId = c.id " +
            "LEFT JOIN DbProductClub pc ON p.id = pc.productId " +
            "WHERE pc.clubId == :clubId AND p.isDeleted == 0 " +
            "ORDER BY p.id"
    )
    fun loadAvailableProductsWithCategories(clubId: Long): Maybe<List<AvailableProduct>>

    @Query("SELECT * FROM DbProduct")
    fun loadAll(): Maybe<List<DbProduct>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(products: List<DbProduct>)

    @Query("SELECT MAX(timestamp) FROM DbProduct")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Removes only products with isDeleted = 1. The product query already skips them before this
     * runs.
     */
    @Query("DELETE FROM DbProduct WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbProduct")
    fun clear()
}
