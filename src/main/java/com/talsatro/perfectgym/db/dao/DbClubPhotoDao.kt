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
     * Rows come back in ascending position order, so callers get the club's photos in display
     * order. An unknown clubId yields an empty list.
     */
    @Query("SELECT photoUrl FROM clubs_photos WHERE clubId == :clubId ORDER BY position")
    fun loadUrls(clubId: Long): Maybe<List<String>>

    @Query("SELECT * FROM clubs_photos")
    fun loadAll(): Maybe<List<DbClubPhoto>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(clubPhotos: List<DbClubPhoto>)

    /**
     * Only rows of the given company count. MAX is NULL when no rows match, so a company with no
     * stored photos has no timestamp.
     */
    @Query("SELECT MAX(timestamp) FROM clubs_photos WHERE companyId == :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    /**
     * Removes only rows flagged isDeleted = 1 and leaves live rows untouched.
     */
    @Query("DELETE FROM clubs_photos WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM clubs_photos")
    fun clear()
}
