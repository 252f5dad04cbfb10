package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbPendingOrder
import com.talsatro.perfectgym.data.PendingOrder

import io.reactivex.Maybe

@Dao
interface DbPendingOrderDao {

    /**
     * The totalType filter sits in the ON clause, so orders without a GRAND_TOTAL row are kept
     * with null amount and currency. Only orders still UNDER_PROCESSING are returned, oldest
     * createdAt first.
     */
    @Query(
        "SELECT " +
            "   o.*, " +
            "   numericValue AS totalAmount, " +
            "   total.currency AS totalCurrency " +
            "FROM orders o " +
            "LEFT JOIN totals total ON o.orderId = total.orderId AND total.totalType = 'GRAND_TOTAL' " +
            "WHERE o.status = 'UNDER_PROCESSING' " +
            "ORDER BY createdAt"
    )
    fun loadPendingOrders(): Maybe<List<PendingOrder>>

    @Query("DELETE FROM orders")
    fun clear()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(pendingOrders: List<DbPendingOrder>)

    @Query("SELECT * FROM orders")
    fun loadAll(): Maybe<List<DbPendingOrder>>

    /**
     * Removes every order carrying this paymentId. A paymentId that matches nothing deletes
     * nothing.
     */
    @Query("DELETE FROM orders WHERE paymentId = :paymentId")
    fun delete(paymentId: String)
}
