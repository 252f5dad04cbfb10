/*
 * Caches challenge attendance rows. Inserts are REPLACE upserts keyed by primary key and reads
 * return the whole table. clearDeleted removes rows flagged isDeleted = 1, and clear wipes
 * everything.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbChallengeAttendance
import io.reactivex.Maybe

@Dao
interface DbChallengeAttendanceDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(challengesAttendances: List<DbChallengeAttendance>)

    @Query("SELECT * FROM DbChallengeAttendance")
    fun loadAll(): Maybe<List<DbChallengeAttendance>>

    /**
     * Highest timestamp. Completes empty while the table is empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbChallengeAttendance")
    fun loadMaxTimestamp(): Maybe<Long>

    /**
     * Rows whose isDeleted is 0 or NULL stay.
     */
    @Query("DELETE FROM DbChallengeAttendance WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM DbChallengeAttendance")
    fun clear()
}
