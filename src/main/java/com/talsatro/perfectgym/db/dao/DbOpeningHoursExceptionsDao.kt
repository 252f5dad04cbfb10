/*
 * Stores DbOpeningHoursExceptions rows in Room. Its queries mirror DbOpeningHoursDao, reading rows
 * for one club and tracking the newest timestamp for each company.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbOpeningHoursExceptions

import io.reactivex.Maybe

@Dao
interface DbOpeningHoursExceptionsDao {

    /**
     * Not filtered on isDeleted. A clubId with no rows returns an empty list.
     */
    @Query("SELECT * FROM DbOpeningHoursExceptions h WHERE h.clubId = :clubId")
    fun load(clubId: Long): Maybe<List<DbOpeningHoursExceptions>>

    @Query("SELECT * FROM DbOpeningHoursExceptions")
    fun loadAll(): Maybe<List<DbOpeningHoursExceptions>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(hours: List<DbOpeningHoursExceptions>)

    /**
     * This maximum is scoped by companyId, not by clubId. When that company has no rows, the Maybe
     * completes empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbOpeningHoursExceptions WHERE companyId == :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    @Query("DELETE FROM DbOpeningHoursExceptions WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbOpeningHoursExceptions")
    fun clear()
}
