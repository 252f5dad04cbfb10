/*
 * Stores, reads and deletes DbCompany rows through Room, with every read wrapped in an RxJava
 * Maybe.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbCompany

import io.reactivex.Maybe

@Dao
interface DbCompanyDao {

    @Query("SELECT * FROM DbCompany")
    fun loadAll(): Maybe<List<DbCompany>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(companies: List<DbCompany>)

    /**
     * Covers the whole table. On an empty table MAX is NULL, so the Maybe completes empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbCompany")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Removes only rows flagged isDeleted = 1, and loadAll keeps returning them until this runs.
     */
    @Query("DELETE FROM DbCompany WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbCompany")
    fun clear()
}
