/*
 * Gives Room access to DbPaymentPlan rows, read for one company or for all of them.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbPaymentPlan

import io.reactivex.Maybe

@Dao
interface DbPaymentPlanDao {

    /**
     * Returns rows flagged isDeleted too. An unknown companyId gives an empty list.
     */
    @Query("SELECT * FROM DbPaymentPlan pp WHERE pp.companyId = :companyId")
    fun load(companyId: Long): Maybe<List<DbPaymentPlan>>

    @Query("SELECT * FROM DbPaymentPlan")
    fun loadAll(): Maybe<List<DbPaymentPlan>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(paymentPlans: List<DbPaymentPlan>)

    /**
     * Unlike load, this maximum spans every company. An empty table makes the Maybe complete
     * empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbPaymentPlan")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbPaymentPlan WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbPaymentPlan")
    fun clear()
}
