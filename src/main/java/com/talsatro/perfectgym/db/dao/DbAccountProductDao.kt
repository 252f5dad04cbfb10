package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.BoughtProduct
import com.talsatro.perfectgym.data.DbAccountProduct
import io.reactivex.Maybe
import org.threeten.bp.Instant

/**
 * Products bought by the account, keyed by the entity's primary key.
 */
@Dao
interface DbAccountProductDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(accountProducts: List<DbAccountProduct>)

    @Query("SELECT * FROM DbAccountProduct")
    fun loadAll(): Maybe<List<DbAccountProduct>>

    /**
     * Groups products by their root product and sums that root's remainingTicketsCount. Because
     * SUM runs over joined rows, three valid purchases of a root with 5 tickets report 15.
     * Purchases with no validUntil never expire.
     */
    @Query("SELECT SUM(productDetails.remainingTicketsCount) as availableClassesCount, productDetails.type, productDetails.name FROM DbAccountProduct " +
                   "INNER JOIN DbProduct ON DbAccountProduct.productId = DbProduct.id " +
                   "INNER JOIN DbProduct as productDetails ON DbProduct.rootId = productDetails.id " +
                   "WHERE DbAccountProduct.validUntil IS NULL OR  DbAccountProduct.validUntil > :currentTime " +
                   "GROUP BY productDetails.id " +
                   "ORDER BY availableClassesCount DESC")
    fun loadBoughtProducts(currentTime: Instant): Maybe<List<BoughtProduct>>

    @Query("SELECT MAX(lastModified) FROM DbAccountProduct")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbAccountProduct WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM DbAccountProduct")
    fun clear()
}
