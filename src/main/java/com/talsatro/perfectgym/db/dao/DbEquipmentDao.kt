/*
 * Stores DbEquipment rows in Room, reads them back for one club or in full, and tracks the newest
 * timestamp separately for each company.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbEquipment

import io.reactivex.Maybe

@Dao
interface DbEquipmentDao {

    /**
     * Includes rows flagged isDeleted. An unknown clubId gives an empty list.
     */
    @Query("SELECT * FROM DbEquipment e WHERE e.clubId = :clubId")
    fun load(clubId: Long): Maybe<List<DbEquipment>>

    @Query("SELECT * FROM DbEquipment")
    fun loadAll(): Maybe<List<DbEquipment>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(equipment: List<DbEquipment>)

    /**
     * Filtered by companyId, while load filters by clubId. A company with no rows makes the Maybe
     * complete empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbEquipment WHERE companyId == :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    @Query("DELETE FROM DbEquipment WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbEquipment")
    fun clear()
}
