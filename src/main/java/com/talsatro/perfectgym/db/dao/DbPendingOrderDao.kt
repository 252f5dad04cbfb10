/*
 * Holds DbPendingOrder rows in Room and serves the in-progress ones as PendingOrder. Rows are
 * removed by paymentId or all at once, since the table has no isDeleted purge and no timestamp
 * query.
 */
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
     * Only orders still in progress (status 0, the ordinal of PaymentStatus.InProgress) are
     * returned, oldest orderDate first.
     */
    @Query(
        "SELECT " +
            "   o.* " +
            "FROM DbPendingOrder o " +
            "WHERE o.status = 0 " +
            "ORDER BY orderDate"
    )
    fun loadPendingOrders(): Maybe<List<PendingOrder>>

    @Query("DELETE FROM DbPendingOrder")
    fun clear()

    /**
     * A stored order with the same primary key is replaced, status included, so it can move in or
     * out of loadPendingOrders.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(pendingOrders: List<DbPendingOrder>)

    @Query("SELECT * FROM DbPendingOrder")
    fun loadAll(): Maybe<List<DbPendingOrder>>

    /**
     * Deletes every row with that paymentId. A paymentId with no rows changes nothing.
     */
    @Query("DELETE FROM DbPendingOrder WHERE paymentId = :paymentId")
    fun delete(paymentId: String)
}
