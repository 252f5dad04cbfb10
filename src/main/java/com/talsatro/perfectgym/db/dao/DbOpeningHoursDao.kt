/*
 * Keeps club opening hours (DbOpeningHours) in Room, read for one club or in full, with the newest
 * timestamp tracked for each company.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbOpeningHours

import io.reactivex.Maybe

@Dao
interface DbOpeningHoursDao {

    /**
     * Rows with isDeleted set are included until clearDeleted removes them. An unknown clubId
     * gives an empty list.
     */
    @Query("SELECT * FROM DbOpeningHours h WHERE h.clubId = :clubId")
    fun load(clubId: Long): Maybe<List<DbOpeningHours>>

    @Query("SELECT * FROM DbOpeningHours")
    fun loadAll(): Maybe<List<DbOpeningHours>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(hours: List<DbOpeningHours>)

    /**
     * Scoped to one company. When no row matches, the Maybe completes empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbOpeningHours WHERE companyId == :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    @Query("DELETE FROM DbOpeningHours WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbOpeningHours")
    fun clear()
}
