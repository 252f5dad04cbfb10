/*
 * Keeps DbProductCategory rows in Room. The loadAvailableProductsWithCategories query in
 * DbProductDao joins this table to products.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbProductCategory

import io.reactivex.Maybe

@Dao
interface DbProductCategoryDao {

    /**
     * Returns rows flagged isDeleted too. An unknown companyId gives an empty list.
     */
    @Query("SELECT * FROM DbProductCategory pc WHERE pc.companyId = :companyId")
    fun load(companyId: Long): Maybe<List<DbProductCategory>>

    @Query("SELECT * FROM DbProductCategory")
    fun loadAll(): Maybe<List<DbProductCategory>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(productCategories: List<DbProductCategory>)

    /**
     * Unlike load, this maximum is not scoped by company.
     */
    @Query("SELECT MAX(timestamp) FROM DbProductCategory")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbProductCategory WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbProductCategory")
    fun clear()
}
