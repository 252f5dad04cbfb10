/*
 * Room DAO for URL rows: upsert by replacement, deletion of every row or only the isDeleted ones,
 * and reads per club or in full.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbUrl

import io.reactivex.Maybe

@Dao
interface DbUrlDao {
    @Insert(onConflict = REPLACE)
    fun insertAll(urls: List<DbUrl>)

    @Query("DELETE FROM DbUrl")
    fun clear()

    @Query("DELETE FROM DbUrl WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("SELECT * FROM DbUrl WHERE clubId = :clubId")
    fun load(clubId: Long): Maybe<List<DbUrl>>

    @Query("SELECT * FROM DbUrl")
    fun loadAll(): Maybe<List<DbUrl>>

    /**
     * The timestamp maximum is per company while load filters per club; SQL MAX yields NULL for a
     * company with no rows.
     */
    @Query("SELECT MAX(timestamp) FROM DbUrl WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>
}
