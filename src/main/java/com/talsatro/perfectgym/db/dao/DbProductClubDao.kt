/*
 * Holds the DbProductClub rows that link products to clubs, which DbProductDao uses to filter
 * products by clubId.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbProductClub

import io.reactivex.Maybe

@Dao
interface DbProductClubDao {

    @Query("SELECT * FROM DbProductClub")
    fun loadAll(): Maybe<List<DbProductClub>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(productsClubs: List<DbProductClub>)

    @Query("SELECT MAX(timestamp) FROM DbProductClub")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Flagged link rows still count in DbProductDao's club filter until this removes them.
     */
    @Query("DELETE FROM DbProductClub WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbProductClub")
    fun clear()
}
