/*
 * Stores DbPersonalTrainingType rows in Room, read for one company or in full, with the newest
 * timestamp tracked for each company.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbPersonalTrainingType

import io.reactivex.Maybe

@Dao
interface DbPersonalTrainingTypeDao {

    /**
     * Rows flagged isDeleted are included. An unknown companyId yields an empty list.
     */
    @Query("SELECT * FROM DbPersonalTrainingType h WHERE h.companyId = :companyId")
    fun load(companyId: Long): Maybe<List<DbPersonalTrainingType>>

    @Query("SELECT * FROM DbPersonalTrainingType")
    fun loadAll(): Maybe<List<DbPersonalTrainingType>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(types: List<DbPersonalTrainingType>)

    /**
     * Both this and load filter on companyId, so each company's newest timestamp is independent. A
     * company with no rows makes the Maybe complete empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbPersonalTrainingType h WHERE h.companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    @Query("DELETE FROM DbPersonalTrainingType WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbPersonalTrainingType")
    fun clear()
}
