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
     * The table name contains hyphens, so it must stay backtick-quoted in every query.
     */
    @Query("SELECT * FROM `opening-hours-exceptions` h WHERE h.clubId = :clubId")
    fun load(clubId: Long): Maybe<List<DbOpeningHoursExceptions>>

    @Query("SELECT * FROM `opening-hours-exceptions`")
    fun loadAll(): Maybe<List<DbOpeningHoursExceptions>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(hours: List<DbOpeningHoursExceptions>)

    /**
     * Per-company maximum timestamp, NULL when the company has no exceptions.
     */
    @Query("SELECT MAX(timestamp) FROM `opening-hours-exceptions` WHERE companyId == :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    /**
     * Removes only rows flagged isDeleted = 1.
     */
    @Query("DELETE FROM `opening-hours-exceptions` WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM `opening-hours-exceptions`")
    fun clear()
}
