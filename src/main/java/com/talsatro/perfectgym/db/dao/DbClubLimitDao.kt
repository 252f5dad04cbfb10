/*
 * Caches per-club limit rows, upserted with REPLACE, with a timestamp maximum kept per company and
 * soft-delete cleanup.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClubLimit
import io.reactivex.Maybe

@Dao
interface DbClubLimitDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(limits: List<DbClubLimit>)

    @Query("SELECT * FROM DbClubLimit")
    fun loadAll(): Maybe<List<DbClubLimit>>

    /**
     * Returns a single limit for the club. If several rows match, Room emits the first, and if
     * none match, the Maybe completes empty.
     */
    @Query("SELECT * FROM DbClubLimit WHERE clubId=:clubId")
    fun load(clubId: Long): Maybe<DbClubLimit>

    @Query("SELECT MAX(timestamp) FROM DbClubLimit WHERE companyId = :companyId")
    fun loadMaxTimestamp(companyId: Long): Maybe<Long>

    @Query("DELETE FROM DbClubLimit WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM DbClubLimit")
    fun clear()
}
