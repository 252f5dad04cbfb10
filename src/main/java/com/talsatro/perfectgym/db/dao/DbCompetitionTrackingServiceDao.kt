/*
 * Runs Room queries on DbCompetitionTrackingService rows. Writes overwrite rows with the same key,
 * and reads come back as RxJava Maybe values.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbCompetitionTrackingService

import io.reactivex.Maybe

@Dao
interface DbCompetitionTrackingServiceDao {

    @Query("SELECT * FROM DbCompetitionTrackingService")
    fun loadAll(): Maybe<List<DbCompetitionTrackingService>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(competitionsTrackingServices: List<DbCompetitionTrackingService>)

    @Query("SELECT MAX(timestamp) FROM DbCompetitionTrackingService")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * clearDeleted purges just the rows with isDeleted = 1, whereas clear empties the table.
     */
    @Query("DELETE FROM DbCompetitionTrackingService WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbCompetitionTrackingService")
    fun clear()
}
