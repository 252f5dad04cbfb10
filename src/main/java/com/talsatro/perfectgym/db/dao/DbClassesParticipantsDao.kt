/*
 * Caches participant lists of classes. Rows are upserted with REPLACE and read for all classes or
 * for one class. clearDeleted removes rows flagged isDeleted, and clear wipes the table. The 39 to
 * 40 migration also empties this table when it adds instagramUrl.
 */
package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassesParticipant
import io.reactivex.Maybe

@Dao
interface DbClassesParticipantsDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(classesParticipants: List<DbClassesParticipant>)

    @Query("SELECT * FROM DbClassesParticipant")
    fun loadAll(): Maybe<List<DbClassesParticipant>>

    /**
     * Also returns participants flagged deleted, since no isDeleted filter applies.
     */
    @Query("SELECT * FROM DbClassesParticipant WHERE classesId = :classesId")
    fun load(classesId: Long): Maybe<List<DbClassesParticipant>>

    /**
     * Highest timestamp across all classes. Completes empty while the table is empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbClassesParticipant")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbClassesParticipant WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM DbClassesParticipant")
    fun clear()
}
