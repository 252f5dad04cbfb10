/*
 * Keeps the DbProductProductCategory links between products and categories in Room. DbProductDao
 * reads them to attach categories to products.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbProductProductCategory

import io.reactivex.Maybe

@Dao
interface DbProductProductCategoryDao {

    /**
     * Scoped by the link row's own companyId. Rows flagged isDeleted are included, and an unknown
     * company gives an empty list.
     */
    @Query("SELECT * FROM DbProductProductCategory ppc WHERE ppc.companyId = :companyId")
    fun load(companyId: Long): Maybe<List<DbProductProductCategory>>

    @Query("SELECT * FROM DbProductProductCategory")
    fun loadAll(): Maybe<List<DbProductProductCategory>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(productProductCategories: List<DbProductProductCategory>)

    @Query("SELECT MAX(timestamp) FROM DbProductProductCategory")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Only flagged links are removed. Before that, DbProductDao still joins through them.
     */
    @Query("DELETE FROM DbProductProductCategory WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbProductProductCategory")
    fun clear()
}
