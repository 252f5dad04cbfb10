/*
 * Caches links between challenges and tracking services. REPLACE overwrites rows with the same
 * primary key, and loadAll returns every row, flagged ones included. clearDeleted drops rows with
 * isDeleted 1, and clear drops them all.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbChallengeTrackingService
import io.reactivex.Maybe

@Dao
interface DbChallengeTrackingServiceDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(challengesTrackingServices: List<DbChallengeTrackingService>)

    @Query("SELECT * FROM DbChallengeTrackingService")
    fun loadAll(): Maybe<List<DbChallengeTrackingService>>

    /**
     * Highest timestamp. Completes empty while the table is empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbChallengeTrackingService")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbChallengeTrackingService WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM DbChallengeTrackingService")
    fun clear()
}
