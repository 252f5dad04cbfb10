/*
 * Caches rating summaries per class type. DbClassesDao reads a club-level row first and falls back
 * to the company-wide row whose clubId is NULL. Writes are REPLACE upserts and clear is the only
 * delete, so flagged rows stay in the table until then.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassesTypesRatingSummary
import io.reactivex.Maybe

@Dao
interface DbClassesTypesRatingSummaryDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(classesTypesRatingsSummaries: List<DbClassesTypesRatingSummary>)

    @Query("SELECT * FROM DbClassesTypesRatingSummary")
    fun loadAll(): Maybe<List<DbClassesTypesRatingSummary>>

    /**
     * Highest timestamp. Completes empty while the table is empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbClassesTypesRatingSummary")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbClassesTypesRatingSummary")
    fun clear()
}
