/*
 * Caches the account's purchased products, with soft deletion through isDeleted and a timestamp
 * high-water mark. It also sums the unexpired, undeleted quantities per product for display.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.DbAccountProduct
import io.reactivex.Maybe
import org.threeten.bp.Instant

@Dao
interface DbAccountProductDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(accountProducts: List<DbAccountProduct>)

    @Query("SELECT * FROM DbAccountProduct")
    fun loadAll(): Maybe<List<DbAccountProduct>>

    /**
     * Groups purchases by product and sums their currentQuantity, so three valid purchases with 5
     * tickets left each report 15. Purchases with no expireDateUtc never expire.
     */
    @Query("SELECT SUM(DbAccountProduct.currentQuantity) as availableClassesCount, productDetails.type, productDetails.name FROM DbAccountProduct " +
                   "INNER JOIN DbProduct ON DbAccountProduct.productId = DbProduct.id " +
                   "INNER JOIN DbProduct as productDetails ON DbProduct.id = productDetails.id " +
                   "WHERE DbAccountProduct.isDeleted IS NOT 1 AND (DbAccountProduct.expireDateUtc IS NULL OR  DbAccountProduct.expireDateUtc > :currentTime) " +
                   "GROUP BY productDetails.id " +
                   "ORDER BY availableClassesCount DESC")
    /**
     * The second join matches DbProduct on its own id, so productDetails is the same product row.
     * Purchases with no matching DbProduct are dropped. isDeleted IS NOT 1 also keeps rows whose
     * flag is NULL. Example: product A with purchases of 5 and 3 and product B with 10 gives B 10
     * first, then A 8.
     */
    fun loadBoughtProducts(currentTime: Instant): Maybe<List<BoughtProduct>>

    @Query("SELECT MAX(timestamp) FROM DbAccountProduct")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbAccountProduct WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM DbAccountProduct")
    fun clear()
}
