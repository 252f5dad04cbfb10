/*
 * Gives Room access to DbContractCharge rows. Reads arrive as a Maybe, and inserts replace rows
 * whose key is already stored.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbContractCharge

import io.reactivex.Maybe

@Dao
interface DbContractChargeDao {

    @Query("SELECT * FROM DbContractCharge")
    fun loadAll(): Maybe<List<DbContractCharge>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(contractCharges: List<DbContractCharge>)

    /**
     * The maximum is taken over the whole table. An empty table yields NULL, so nothing is
     * emitted.
     */
    @Query("SELECT MAX(timestamp) FROM DbContractCharge")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbContractCharge WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbContractCharge")
    fun clear()
}
