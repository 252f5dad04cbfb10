package com.talsatro.perfectgym.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import com.talsatro.perfectgym.data.DbClassesTypeTag
import io.reactivex.Maybe

/**
 * Rows of the DbClassesTypeTag table linking class types to tags.
 */
@Dao
interface DbClassesTypeTagDao {

    @Insert(onConflict = REPLACE)
    fun insertAll(classesTypesTags: List<DbClassesTypeTag>)

    @Query("SELECT * FROM DbClassesTypeTag")
    fun loadAll(): Maybe<List<DbClassesTypeTag>>

    /**
     * Links of the class types that have classes in the club.
     */
    @Query("SELECT * FROM DbClassesTypeTag WHERE classesTypeId IN (SELECT classesTypeId FROM DbClasses WHERE clubId = :clubId)")
    fun load(clubId: Long): Maybe<List<DbClassesTypeTag>>

    @Query("SELECT MAX(timestamp) FROM DbClassesTypeTag")
    fun loadMaxTimestamp(): Maybe<Long>

    @Query("DELETE FROM DbClassesTypeTag WHERE isDeleted = 1")
    fun clearDeleted()

    @Query("DELETE FROM DbClassesTypeTag")
    fun clear()
}
