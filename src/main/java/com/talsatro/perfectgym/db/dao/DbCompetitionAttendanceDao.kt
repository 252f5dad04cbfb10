/*
 * Keeps DbCompetitionAttendance rows in Room. Writes replace rows with existing keys, and reads
 * arrive as RxJava Maybe values.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.talsatro.perfectgym.data.DbCompetitionAttendance

import io.reactivex.Maybe

@Dao
interface DbCompetitionAttendanceDao {

    @Query("SELECT * FROM DbCompetitionAttendance")
    fun loadAll(): Maybe<List<DbCompetitionAttendance>>

    /**
     * An incoming row with a stored primary key overwrites that row instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(competitionsAttendances: List<DbCompetitionAttendance>)

    /**
     * With no rows stored, MAX is NULL and the Maybe completes without emitting.
     */
    @Query("SELECT MAX(timestamp) FROM DbCompetitionAttendance")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbCompetitionAttendance WHERE isDeleted == 1")
    fun clearDeleted()

    @Query("DELETE FROM DbCompetitionAttendance")
    fun clear()
}
