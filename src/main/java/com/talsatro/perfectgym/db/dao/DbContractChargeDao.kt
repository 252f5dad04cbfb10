package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbContractCharge

import io.reactivex.Maybe

/**
 * Sync storage for contract charges. Inserts replace rows with the same key.
 */
@Dao
interface DbContractChargeDao {

    @Query("SELECT * FROM contracts_charges")
    fun loadAll(): Maybe<List<DbContractCharge>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(contractCharges: List<DbContractCharge>)

    /**
     * The newest timestamp, NULL when the table is empty.
     */
    @Query("SELECT MAX(timestamp) FROM contracts_charges")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Deletes only rows flagged isDeleted = 1.
     */
    @Query("DELETE FROM contracts_charges WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM contracts_charges")
    fun clear()
}
