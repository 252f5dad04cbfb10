/*
 * Keeps club contacts (DbContact) in Room, readable for one club or in full, and finds the newest
 * timestamp separately for each company.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbContact

import io.reactivex.Maybe

@Dao
interface DbContactDao {

    /**
     * Does not filter on isDeleted, so flagged rows appear until clearDeleted runs. An unknown
     * clubId gives an empty list.
     */
    @Query("SELECT * FROM DbContact c WHERE c.clubId = :clubId")
    fun load(clubId: Long): Maybe<List<DbContact>>

    @Query("SELECT * FROM DbContact")
    fun loadAll(): Maybe<List<DbContact>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(contacts: List<DbContact>)

    /**
     * Per company, not global. When companyId has no rows, the Maybe completes empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbContact WHERE companyId == :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    @Query("DELETE FROM DbContact WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbContact")
    fun clear()
}
