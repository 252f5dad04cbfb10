package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassesTag
import io.reactivex.Maybe
import org.threeten.bp.Instant

/**
 * Class tags per club.
 */
@Dao
interface DbClassesTagDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(classes: List<DbClassesTag>)

    @Query("SELECT * FROM DbClassesTag")
    fun loadAll(): Maybe<List<DbClassesTag>>

    /**
     * Keeps tags whose range covers the whole from–to window, with both ends inclusive.
     */
    @Query("SELECT * FROM DbClassesTag " +
                   "WHERE DbClassesTag.clubId = :clubId " +
                   "AND DbClassesTag.startDate <= :from " +
                   "AND DbClassesTag.endDate >=  :to")
    fun loadWithTimestamp(clubId: Long, from: Instant, to: Instant): Maybe<List<DbClassesTag>>

    @Query("SELECT * FROM DbClassesTag WHERE clubId = :clubId")
    fun load(clubId: Long): Maybe<List<DbClassesTag>>

    /**
     * Highest lastModified across all clubs. Completes empty while the table is empty.
     */
    @Query("SELECT MAX(lastModified) FROM DbClassesTag")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbClassesTag WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM DbClassesTag")
    fun clear()
}
