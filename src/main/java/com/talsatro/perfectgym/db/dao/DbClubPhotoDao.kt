/*
 * Reads, replaces and deletes DbClubPhoto rows through Room, and returns query results as RxJava
 * Maybe values.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbClubPhoto

import io.reactivex.Maybe

@Dao
interface DbClubPhotoDao {

    /**
     * Rows come back in ascending id order. An unknown clubId yields an empty list.
     */
    @Query("SELECT photoUrl FROM DbClubPhoto WHERE clubId == :clubId ORDER BY id")
    fun loadUrls(clubId: Long): Maybe<List<String>>

    @Query("SELECT * FROM DbClubPhoto")
    fun loadAll(): Maybe<List<DbClubPhoto>>

    /**
     * A row whose primary key is already stored is replaced whole by the incoming one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(clubPhotos: List<DbClubPhoto>)

    /**
     * Scoped to one company. When that company has no rows, MAX yields NULL and the Maybe
     * completes without a value.
     */
    @Query("SELECT MAX(timestamp) FROM DbClubPhoto WHERE companyId == :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    @Query("DELETE FROM DbClubPhoto WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbClubPhoto")
    fun clear()
}
