package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassesTag
import io.reactivex.Maybe
import org.threeten.bp.Instant

/**
 * Class tags. A tag belongs to a club through DbClassesTypeTag and the club's classes.
 */
@Dao
interface DbClassesTagDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(classesTags: List<DbClassesTag>)

    @Query("SELECT * FROM DbClassesTag")
    fun loadAll(): Maybe<List<DbClassesTag>>

    /**
     * Keeps tags of the club's classes that end within the from–to window, with both ends
     * inclusive.
     */
    @Query("SELECT * FROM DbClassesTag " +
                   "WHERE DbClassesTag.id IN (SELECT DbClassesTypeTag.tagId FROM DbClassesTypeTag " +
                   "INNER JOIN DbClasses ON DbClasses.classesTypeId = DbClassesTypeTag.classesTypeId " +
                   "WHERE DbClasses.clubId = :clubId " +
                   "AND DbClasses.endDate BETWEEN :from AND :to)")
    fun loadWithTimestamp(clubId: Long, from: Instant, to: Instant): Maybe<List<DbClassesTag>>

    @Query("SELECT * FROM DbClassesTag " +
                   "WHERE id IN (SELECT DbClassesTypeTag.tagId FROM DbClassesTypeTag " +
                   "INNER JOIN DbClasses ON DbClasses.classesTypeId = DbClassesTypeTag.classesTypeId " +
                   "WHERE DbClasses.clubId = :clubId)")
    fun load(clubId: Long): Maybe<List<DbClassesTag>>

    /**
     * Highest timestamp across all tags. Completes empty while the table is empty.
     */
    @Query("SELECT MAX(timestamp) FROM DbClassesTag")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbClassesTag WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM DbClassesTag")
    fun clear()
}
